package com.ralralix.brush_english;

import com.ralralix.brush_english.Ad.InterstitialAdManager1;

/**
 * Same as AppOpenAdRunnable but paired with AppOpenAdCallBack2: shows an interstitial only while
 * Myapp.应用打开广告执行一次 is true, then clears that flag, which both runnables share.
 */
class AppOpenAdRunnable2 implements Runnable {
    private final BrushListActivity activity;

    AppOpenAdRunnable2(BrushListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if(Myapp.应用打开广告执行一次){
            InterstitialAdManager1.show(activity, new AppOpenAdCallBack2(this));
            Myapp.应用打开广告执行一次=false;
        }
    }
}
