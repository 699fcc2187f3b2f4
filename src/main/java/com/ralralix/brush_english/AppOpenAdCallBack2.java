/*
 * ActionCallBack handed to the interstitial ad by AppOpenAdRunnable2. It holds that runnable, and
 * its callBack takes no action.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class AppOpenAdCallBack2 implements ActionCallBack {
    private final AppOpenAdRunnable2 runnable;

    AppOpenAdCallBack2(AppOpenAdRunnable2 runnable) {
        this.runnable = runnable;
    }
    @Override
    public void callBack() {
    }
}
