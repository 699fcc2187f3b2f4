/*
 * Applies one download progress report to the results screen. It logs the percent, then does one
 * of three things: reports an error, finishes a completed download, or updates the progress text.
 * Each instance carries one fixed snapshot of percent, error and completion. It reaches the
 * activity through the chain of DownloadProgressCallBack, PreviewCallBack, listener and adapter.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import java.util.Date;

class DownloadProgressRunnable implements Runnable {

    final DownloadProgressCallBack progressCallBack;
    final int progressValue;
    final Throwable error;
    final boolean completed;

    DownloadProgressRunnable(DownloadProgressCallBack progressCallBack, int progressValue, Throwable error, boolean completed) {
        this.progressCallBack = progressCallBack;
        this.progressValue = progressValue;
        this.error = error;
        this.completed = completed;
    }

    @Override
    public void run() {

        System.out.println(progressCallBack.previewCallBack.listener.adapter.activity.getString(R.string.下载进度) + ":" + progressValue + "%");

        // An error takes precedence over completed: a report with both only shows the error and
        // closes the dialog.
        if (error != null) {
            progressCallBack.mainView.setKeepScreenOn(false);
            Myapp.showTop(progressCallBack.previewCallBack.listener.adapter.activity.getString(R.string.这个笔刷不能计算_请换一个) + ":" + error.getLocalizedMessage());
            SelectDialogUtil.dismissDialog();
        } else {
            if (completed) {

                progressCallBack.mainView.setKeepScreenOn(false);
                Myapp.showTop(progressCallBack.previewCallBack.listener.adapter.activity.getString(R.string.下载完成));


                // ctObject comes from the activity's Realm results, so its fields may change only
                // inside this transaction, and the commit lets the results' change listener redraw
                // the list.
                Myapp.realm.beginTransaction();
                progressCallBack.previewCallBack.listener.adapter.activity.ctObject.path = progressCallBack.previewCallBack.file.getAbsolutePath();
                progressCallBack.previewCallBack.listener.adapter.activity.ctObject.isDownload = true;
                progressCallBack.previewCallBack.listener.adapter.activity.ctObject.downloadDate = new Date();
                Myapp.realm.commitTransaction();

                SelectDialogUtil.dismissDialog();

                AlertDialogUtil.show提示(progressCallBack.previewCallBack.listener.adapter.activity, progressCallBack.previewCallBack.listener.adapter.activity.getString(R.string.提交成功), progressCallBack.previewCallBack.listener.adapter.activity.getString(R.string.保存路径) + ":" + progressCallBack.previewCallBack.file.getAbsolutePath());

            } else {
                // Intermediate reports keep the screen on and only rewrite the progress line as
                // download label, ":", nameTitle, ": ", percent and "%".
                progressCallBack.progressTextView.setText(progressCallBack.previewCallBack.listener.adapter.activity.getString(R.string.下载) + ":" + progressCallBack.previewCallBack.listener.adapter.activity.ctObject.nameTitle + ": " + progressValue + "%");
            }
        }
    }
}
