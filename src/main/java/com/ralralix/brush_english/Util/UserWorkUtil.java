/*
 * Gets a local copy of a SourceObject's file and either hands its path to a callback or shares it,
 * and opens the membership screen. Both file methods follow the same path: if the stored path
 * already exists it is used at once. Otherwise they raise the first owner's ranking and run the
 * rest inside the ActionCallBack given to LeanCloudUtil.vipToDo. That part keeps the screen on,
 * shows a progress dialog and starts DownloadUtil. On completion the new path, a downloaded flag
 * and the date are written to the object in one Realm transaction, so the next call skips the
 * download.
 */
package com.ralralix.brush_english.Util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.ralralix.brush_english.CallBack.StringCallBack;
import com.ralralix.brush_english.Myapp;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.ProductActivity;
import com.ralralix.brush_english.R;

import java.io.File;
import java.util.Date;

public class UserWorkUtil {

    /**
     * Passes the absolute path to call only when the stored file exists or the download completes.
     * When the start is refused or the download reports an error, call is never invoked, so
     * callers must not wait on it.
     */
    public static void 下载(final Activity activity, final SourceObject ctObject, final StringCallBack call) {
        // The name is built on every call, even when the file already exists. For example,
        // nameTitle_low "lesson", a random 42 and endStr "mp3" give "lesson_42.mp3" before
        // StringUtil.移除文件非法字符 is applied.
        final String nameTitle= StringUtil.移除文件非法字符(ctObject.nameTitle_low+"_"+ MathUtil.随机数(1,99)+"."+ctObject.endStr);
        final File file= new File(Myapp.创建默认保存文件夹,nameTitle);
        // ctObject.path must be non-null, because new File(String) throws NullPointerException on
        // null.
        if(new File(ctObject.path).exists()){
            call.callBack(ctObject.path);
        }else {
            // Requires at least one owner, since get(0) on an empty list throws before any
            // download starts. The ranking is raised on every download attempt.
            LeanCloudUtil.uppRanking(ctObject.owners.get(0));
            LeanCloudUtil.vipToDo(activity, new ActionCallBack() {
                @Override
                public void callBack() {
                    final View mainView = activity.getWindow().getDecorView();
                    // Keeps the screen awake for the whole download; the completion, error and
                    // failed-start branches turn it off again.
                    mainView.setKeepScreenOn(true);
                    SelectDialogUtil.创建进度框_正方形2(activity, activity.getString(R.string.开始下载)+"...", false);
                    // The BooleanCallBack reports whether the download could start. False is
                    // handled as missing storage permission and undoes the screen flag and the
                    // dialog.
                    DownloadUtil.下载(activity, nameTitle, ctObject.url, file, new BooleanCallBack() {
                        @Override
                        public void callBack(boolean isSuccess) {
                            if (isSuccess==false) {
                                mainView.setKeepScreenOn(false);
                                SelectDialogUtil.dismissDialog();
                                AlertDialogUtil.show提示(activity, activity.getString(R.string.提示),activity.getString(R.string.没有存储权限_请允许存储权限或者前往设置打开存储权限));
                            }
                        }
                    }, new DownloadCallback() {
                        @Override
                        public void callBack(final Throwable e, final boolean isCompleted, final int progressValue) {
                            // The handler touches views, the dialog and Myapp.realm, so each
                            // progress report is moved to the UI thread first.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println(activity.getString(R.string.下载进度)+":" + progressValue + "%");
                                    if (e == null) {
                                        if (isCompleted) {
                                            mainView.setKeepScreenOn(false);
                                            Myapp.showTop(activity.getString(R.string.下载完成));
                                            // All three fields are written between
                                            // beginTransaction and commitTransaction, so they are
                                            // stored together. Once path points at an existing
                                            // file, later calls take the early branch.
                                            Myapp.realm.beginTransaction();
                                            ctObject.path = file.getAbsolutePath();
                                            ctObject.isDownload = true;
                                            ctObject.downloadDate = new Date();
                                            Myapp.realm.commitTransaction();
                                            SelectDialogUtil.dismissDialog();
                                            call.callBack(file.getAbsolutePath());
                                        } else {
                                            // While the download is still running, only the dialog
                                            // text is updated, for example "…: 37%".
                                            SelectDialogUtil.发送进度消息(activity,activity.getString(R.string.下载)+": "+ctObject.nameTitle+": " + progressValue + "%");
                                        }
                                    } else {
                                        // The error branch clears the screen flag and the dialog
                                        // but never reaches call.
                                        mainView.setKeepScreenOn(false);
                                        Myapp.showTop(activity.getString(R.string.错误)+":"+e.getLocalizedMessage());
                                        SelectDialogUtil.dismissDialog();
                                    }
                                }
                            });
                        }
                    });

                }
            });

        }
    }

    /**
     * Same flow as 下载, but it ends by passing the file to ShareUtil.分享文件 instead of a callback. A
     * change to one of the two flows has to be copied into the other.
     */
    public static void 分享文件(final Activity activity, final SourceObject ctObject) {
        final String nameTitle= StringUtil.移除文件非法字符(ctObject.nameTitle_low+"_"+ MathUtil.随机数(1,99)+"."+ctObject.endStr);
        final File file= new File(Myapp.创建默认保存文件夹,nameTitle);
        if(new File(ctObject.path).exists()){
            ShareUtil.分享文件(activity, new File(ctObject.path));
        }else {
            LeanCloudUtil.uppRanking(ctObject.owners.get(0));
            LeanCloudUtil.vipToDo(activity, new ActionCallBack() {
                @Override
                public void callBack() {
                    final View mainView = activity.getWindow().getDecorView();
                    mainView.setKeepScreenOn(true);
                    SelectDialogUtil.创建进度框_正方形2(activity, activity.getString(R.string.开始下载)+"...", false);
                    DownloadUtil.下载(activity, nameTitle, ctObject.url, file, new BooleanCallBack() {
                        @Override
                        public void callBack(boolean isSuccess) {
                            if (isSuccess==false) {
                                mainView.setKeepScreenOn(false);
                                SelectDialogUtil.dismissDialog();
                                AlertDialogUtil.show提示(activity, activity.getString(R.string.提示),activity.getString(R.string.没有存储权限_请允许存储权限或者前往设置打开存储权限));
                            }
                        }
                    }, new DownloadCallback() {
                        @Override
                        public void callBack(final Throwable e, final boolean isCompleted, final int progressValue) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println(activity.getString(R.string.下载进度)+":" + progressValue + "%");
                                    if (e == null) {
                                        if (isCompleted) {
                                            mainView.setKeepScreenOn(false);
                                            Myapp.showTop(activity.getString(R.string.下载完成));
                                            Myapp.realm.beginTransaction();
                                            ctObject.path = file.getAbsolutePath();
                                            ctObject.isDownload = true;
                                            ctObject.downloadDate = new Date();
                                            Myapp.realm.commitTransaction();
                                            SelectDialogUtil.dismissDialog();
                                            ShareUtil.分享文件(activity, file);
                                        } else {
                                            SelectDialogUtil.发送进度消息(activity,activity.getString(R.string.下载)+": "+ctObject.nameTitle+": " + progressValue + "%");
                                        }
                                    } else {
                                        mainView.setKeepScreenOn(false);
                                        Myapp.showTop(activity.getString(R.string.错误)+":"+e.getLocalizedMessage());
                                        SelectDialogUtil.dismissDialog();
                                    }
                                }
                            });
                        }
                    });

                }
            });

        }
    }

    /**
     * Only starts ProductActivity from the given activity; no result is requested.
     */
    public static void 会员(Activity activity) {
        Intent mainIntent = new Intent();
        mainIntent.setClass(activity, ProductActivity.class);
        activity.startActivity(mainIntent);
    }
}
