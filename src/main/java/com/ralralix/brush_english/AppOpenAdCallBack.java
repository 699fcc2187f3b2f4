/*
 * ActionCallBack given to the interstitial ad by AppOpenAdRunnable. It stores that runnable, and
 * its callBack body is empty.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class AppOpenAdCallBack implements ActionCallBack {
    private final AppOpenAdRunnable runnable;

    AppOpenAdCallBack(AppOpenAdRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void callBack() {}
}
