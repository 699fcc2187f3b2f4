/*
 * Starts file downloads once storage permission is granted, by one of two paths. One hands the URL
 * to the system DownloadManager with a notification; the other runs a FileDownloader task and
 * reports progress, completion or error through a DownloadCallback. Static fields hold the latest
 * DownloadManager id and the latest FileDownloader task and its id, so each new download replaces
 * the previous handles. The pause and stop methods act on whatever task those fields last
 * recorded.
 */
package com.ralralix.brush_english.Util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;

public class DownloadUtil {

    /**
     * url, path, singleTask and singleTaskId are all overwritten by each 单任务 call, so they
     * describe only the newest task.
     */
    public static String url;
    public static BaseDownloadTask singleTask;
    public static int singleTaskId;

    /**
     * The caller's callback receives the permission result before any enqueueing, so it hears true
     * even though the download itself has not started yet.
     */
    public static void 下载(Context context, String nameTitle, String url, File 保存文件, BooleanCallBack call) {
        AndPermissionUtil.仅权限申请且执行(context, Permission.Group.STORAGE, new BooleanCallBack() {
            @Override
            public void callBack(boolean bool) {
                call.callBack(bool);
                if (bool) {
                    DownloadUtil.处理(context, nameTitle, url, 保存文件);
                }
            }
        });
    }

    /**
     * Here call is invoked only when permission is denied; on success, results arrive through
     * downloadCallback instead.
     */
    public static void 下载(Context context, String nameTitle, String url, File 保存文件, BooleanCallBack call, DownloadCallback downloadCallback) {

        AndPermissionUtil.仅权限申请且执行(context, Permission.Group.STORAGE, new BooleanCallBack() {
            @Override
            public void callBack(boolean bool) {
                if (bool) {

                    // 保存文件 must be non-null, since its absolute path is read before the task is
                    // created.
                    DownloadUtil.单任务(url, 保存文件.getAbsolutePath(), downloadCallback);
                } else {
                    call.callBack(bool);
                }
            }
        });


    }

    /**
     * Id returned by the latest enqueue in 处理; each call overwrites it.
     */
    public static long downloadId;

    public static DownloadManager downloadManager;

    /**
     * The request stays off roaming networks, shows a notification while running and writes to the
     * given file.
     */
    public static void 处理(Context context, String nameTitle, String url, File 保存文件) {


        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        //在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("笔刷666");
        request.setDescription("下载: " + nameTitle);
        request.setVisibleInDownloadsUi(true);

        request.setDestinationUri(Uri.fromFile(保存文件));


        // The DownloadManager is looked up once and reused for later requests; if the lookup
        // yields null, the request is dropped and downloadId is left unchanged.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }

    }

    public static String path;

    public static void 单任务(String url, String 保存目录_不可为空, DownloadCallback callback) {
        //带回调版本
        DownloadUtil.url = url;
        // path receives the URL as well, not the save location.
        path = url;
        singleTask = FileDownloader.getImpl().create(url)
                .setPath(保存目录_不可为空)
                .setCallbackProgressTimes(400)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("tester", "pending taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (soFarBytes * 1.0 / totalBytes));
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("tester", "progress taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (soFarBytes * 1.0 / totalBytes) + ",speed:" + task.getSpeed());
                        // Percent is truncated: 512 of 2048 bytes gives 25. A totalBytes of 0
                        // makes the float division NaN or infinite, which the int cast turns into
                        // 0 or Integer.MAX_VALUE.
                        callback.callBack(null, false, (int) (soFarBytes / (float) totalBytes * 100));

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Log.d("tester", "blockComplete taskId:" + task.getId() + ",filePath:" + task.getPath() + ",fileName:" + task.getFilename() + ",speed:" + task.getSpeed() + ",isReuse:" + task.reuse());
                        // Success is reported from blockComplete with a null error and 100, so the
                        // later completed event only logs.
                        callback.callBack(null, true, 100);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d("tester", "completed taskId:" + task.getId() + ",isReuse:" + task.reuse() );
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("tester", "paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (soFarBytes * 1.0 / totalBytes));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.d("tester", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
                        // Failures reach the caller as the throwable with false and 0 percent.
                        callback.callBack(e, false, 0);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d("tester", "warn taskId:" + task.getId());
                    }
                });
        // The returned id is what 暂停_单任务 later pauses.
        singleTaskId = singleTask.start();

    }

    public static void 暂停_单任务() {
        // Acts on the id of the most recently started task; before any start it is 0.
        FileDownloader.getImpl().pause(singleTaskId);
    }

    public static void 删除_单任务() {
        // Only pauses the last task through its own object; no file is removed here, and nothing
        // happens if no task was created.
        if (singleTask != null) {
            singleTask.pause();
        }
    }
}
