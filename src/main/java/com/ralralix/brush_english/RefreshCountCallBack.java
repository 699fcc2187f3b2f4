package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.IntCallBack;

import java.util.List;

/**
 * Handles the total count for one page: a non-negative count stores the page on a new thread, a
 * negative count calls 更新数据 again for the same page.
 */
class RefreshCountCallBack implements IntCallBack {
    private final HotActivity activity;
    final List students;

    RefreshCountCallBack(HotActivity activity, List students) {
        this.activity = activity;
        this.students = students;
    }

    public void callBack(int allCount) {

        if (allCount >= 0) {


            Thread downloadThread = new Thread(new DownloadRunnable(activity, students, allCount));
            downloadThread.start();
        } else {
            activity.skip--;
            activity.更新数据();//如果查询网络失败，则继续请求数据
        }
    }
}
