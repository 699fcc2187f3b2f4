/*
 * Turns download progress reports into UI updates and, on success, records the saved file on the
 * tapped item in Realm. Each constructor sets only one of activity, shareCallBack or
 * previewCallBack to a non-null value, and callBack takes its path from that one. The preview
 * check runs first. The activity and share paths both move to the UI thread and clear the
 * keep-screen-on flag when the download ends. On success they write path, isDownload and
 * downloadDate in one transaction.
 */
package com.ralralix.brush_english;

import android.view.View;
import android.widget.TextView;

import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import java.io.File;
import java.util.Date;

/**
 * Applies download progress on the UI thread. ex non-null means failure. Otherwise, completed
 * means done and progress is a percentage. The constructor used picks the screen it reports to:
 * BrushListActivity, a ShareFileCallBack's screen, or a PreviewCallBack's through
 * DownloadProgressRunnable.
 */
class DownloadProgressCallBack implements DownloadCallback {
    public void callBack(Throwable ex, boolean completed, int progress) {
        if (previewCallBack != null) {
            // The preview path hands this object and the raw values to DownloadProgressRunnable on
            // the preview screen's UI thread; nothing else happens here.
            previewCallBack.listener.adapter.activity.runOnUiThread(new DownloadProgressRunnable(DownloadProgressCallBack.this, progress, ex, completed));
            return;
        }
        if (shareCallBack != null) {
            callBackShare(ex, completed, progress);
            return;
        }
        // Posted to the UI thread because the text view, window flag and dialogs are touched
        // below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println(activity.getString(R.string.下载进度)+":"+progress+"%");
                if(ex==null) {
                    // A null ex with completed false is a progress tick; only completed true ends
                    // the download and records the file.
                    if(completed){
                        mainView.setKeepScreenOn(false);
                        Myapp.showTop(activity.getString(R.string.下载完成));
                        Myapp.realm.beginTransaction();
                        // activity.ctObject is read when the download completes, so the path is
                        // stored on whichever row was tapped most recently at that moment.
                        activity.ctObject.path = file.getAbsolutePath();
                        activity.ctObject.isDownload = true;
                        activity.ctObject.downloadDate = new Date();
                        Myapp.realm.commitTransaction();
                        SelectDialogUtil.dismissDialog();
                        AlertDialogUtil.show提示(activity, activity.getString(R.string.提交成功),activity.getString(R.string.保存路径)+":"+file.getAbsolutePath());
                    }else {
                        // For example, progress 42 shows the 下载 text, the item's nameTitle and ":
                        // 42%".
                        progressTextView.setText(activity.getString(R.string.下载) +  activity.ctObject.nameTitle + ": " + progress + "%");
                    }

                }
                else {
                    // Any error clears the screen flag, shows the 这个笔刷不能计算_请换一个 text with the
                    // exception's localized message, and closes the dialog.
                    mainView.setKeepScreenOn(false);

                    Myapp.showTop(activity.getString(R.string.这个笔刷不能计算_请换一个)+":"+ex.getLocalizedMessage());

                    SelectDialogUtil.dismissDialog();
                }
            }
        });
    }

    /**
     * Decor view whose keep-screen-on flag was set by the code that started the download; this
     * class clears it at the end.
     */
    final View mainView;
    final TextView progressTextView;
    /**
     * Target file of the activity path; its absolute path is what gets recorded and shown.
     */
    final File file;
    final BrushListActivity activity;
    final ShareFileCallBack shareCallBack;
    final PreviewCallBack previewCallBack;

    /**
     * Activity path: reports go to this BrushListActivity, and file is recorded on completion.
     */
    DownloadProgressCallBack(BrushListActivity brushListActivity, View view, TextView textView, File file) {
        activity = brushListActivity;
        mainView = view;
        progressTextView = textView;
        this.file = file;
        shareCallBack = null;
        previewCallBack = null;
    }

    /**
     * Preview path: activity and file stay null, and all work is passed to
     * DownloadProgressRunnable.
     */
    DownloadProgressCallBack(PreviewCallBack previewCallBack, View mainView, TextView progressTextView) {
        this.previewCallBack = previewCallBack;
        this.mainView = mainView;
        this.progressTextView = progressTextView;
        this.activity = null;
        this.file = null;
        this.shareCallBack = null;
    }

    /**
     * Share path: activity and file stay null; the screen and saved file come from shareCallBack.
     */
    DownloadProgressCallBack(ShareFileCallBack shareCallBack, View mainView, TextView progressTextView) {
        this.shareCallBack = shareCallBack;
        this.mainView = mainView;
        this.progressTextView = progressTextView;
        this.activity = null;
        this.file = null;
        this.previewCallBack = null;
    }

    /**
     * Same steps as the activity path. The activity is reached through
     * shareCallBack.selectCallBack.listener, and shareCallBack.file is the recorded and displayed
     * path.
     */
    private void callBackShare(Throwable throwable, boolean isFinish, int progress) {
        shareCallBack.selectCallBack.listener.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                System.out.println(shareCallBack.selectCallBack.listener.activity.getString(R.string.下载进度) + ":" + progress + "%");
                if (throwable == null) {

                    if (isFinish) {
                        mainView.setKeepScreenOn(false);


                        Myapp.showTop(shareCallBack.selectCallBack.listener.activity.getString(R.string.下载完成));
                       Myapp.realm.beginTransaction();
                       // Same ctObject rule: the row current on the share screen at completion
                       // receives the path.
                       shareCallBack.selectCallBack.listener.activity.ctObject.path = shareCallBack.file.getAbsolutePath();
                       shareCallBack.selectCallBack.listener.activity.ctObject.isDownload = true;
                       shareCallBack.selectCallBack.listener.activity.ctObject.downloadDate = new Date();
                       Myapp.realm.commitTransaction();

                        SelectDialogUtil.dismissDialog();

                        AlertDialogUtil.show提示(shareCallBack.selectCallBack.listener.activity, shareCallBack.selectCallBack.listener.activity.getString(R.string.提交成功), shareCallBack.selectCallBack.listener.activity.getString(R.string.保存路径) + ":" + shareCallBack.file.getAbsolutePath());

                    } else {
                        // Progress text, for example 42, reads the 下载 text, the item name and ":
                        // 42%".
                        progressTextView.setText(shareCallBack.selectCallBack.listener.activity.getString(R.string.下载) + shareCallBack.selectCallBack.listener.activity.ctObject.nameTitle + ": " + progress + "%");

                    }


                } else {
                    mainView.setKeepScreenOn(false);
                    Myapp.showTop(shareCallBack.selectCallBack.listener.activity.getString(R.string.这个笔刷不能计算_请换一个) + ":" + throwable.getLocalizedMessage());
                    SelectDialogUtil.dismissDialog();

                }
            }
        });
    }
}
