/*
 * Runs on the UI thread after a page is stored and starts the next page fetch.
 */
package com.ralralix.brush_english;

class RefreshRunnable implements Runnable {
    private final HotActivity activity;

    RefreshRunnable(HotActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.更新数据();
    }
}
