/*
 * Posted to the UI thread by the download threads to pass one progress text to the dialog through
 * SelectDialogUtil.发送进度消息.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.Util.SelectDialogUtil;

class ProgressRunnable implements Runnable {
    private final HotActivity activity;
    final String infos;

    ProgressRunnable(HotActivity activity, String infos) {
        this.activity = activity;
        this.infos = infos;
    }

    public void run() {
        SelectDialogUtil.发送进度消息(activity, infos);
    }
}
