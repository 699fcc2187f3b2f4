/*
 * When run, shows an interstitial ad on the given BrushListActivity only while the static
 * Myapp.应用打开广告执行一次 is true, then sets it false. Later runs of this class or AppOpenAdRunnable2
 * skip the ad until something sets the flag again.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.Ad.InterstitialAdManager1;

class AppOpenAdRunnable implements Runnable {
    @Override
    public void run() {
        if(Myapp.应用打开广告执行一次){
            InterstitialAdManager1.show(activity, new AppOpenAdCallBack(this));
            Myapp.应用打开广告执行一次=false;
        }
    }

    private final BrushListActivity activity;

    AppOpenAdRunnable(BrushListActivity activity) {
        this.activity = activity;
    }
}
