package com.ralralix.brush_english;

import android.view.View;
import android.widget.TextView;

import com.ralralix.brush_english.CallBack.DownloadCallback;

/**
 * Each report is posted through runOnUiThread, because DownloadProgressRunnable updates views and
 * the keep-screen-on flag.
 */
class DownloadProgressCallBack implements DownloadCallback {
    final PreviewCallBack previewCallBack;
    final View mainView;
    final TextView progressTextView;

    DownloadProgressCallBack(PreviewCallBack previewCallBack, View mainView, TextView progressTextView) {
        this.previewCallBack = previewCallBack;
        this.mainView = mainView;
        this.progressTextView = progressTextView;
    }

    @Override
    public void callBack(Throwable throwable, boolean bValue, int value) {

        previewCallBack.listener.adapter.activity.runOnUiThread(new DownloadProgressRunnable(DownloadProgressCallBack.this, value, throwable, bValue));
    }
}
