/*
 * Ties a preview dialog to its PreviewClickListener; DownloadProgressRunnable reads the file field
 * as the saved path, and callBack does nothing.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

import java.io.File;

class PreviewCallBack implements ActionCallBack {

    final PreviewClickListener listener;
    File file;

    PreviewCallBack(PreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void callBack() {
    }
}
