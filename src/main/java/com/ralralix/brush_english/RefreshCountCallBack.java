package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.IntCallBack;

import java.util.List;

/**
 * Handles the total count for one page: a non-negative count stores the page on a new thread, a
 * negative count calls 更新数据 again for the same page.
 */
class RefreshCountCallBack implements IntCallBack {
    private final HotActivity activity;
    final List objects;

    RefreshCountCallBack(HotActivity activity, List objects) {
        this.activity = activity;
        this.objects = objects;
    }

    public void callBack(int allCount) {

        if (allCount >= 0) {


            Thread downloadThread = new Thread(new DownloadRunnable(activity, objects, allCount));
            downloadThread.start();
        } else {
            activity.skip--;
            activity.更新数据();//如果查询网络失败，则继续请求数据
        }
    }
}
