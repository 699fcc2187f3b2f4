/*
 * Gates an action behind one interstitial ad. show first checks the stored VIP flag; otherwise it
 * loads a fresh ad on every call and shows it as soon as it arrives. The caller's callBack is the
 * continuation on every path: VIP skip, dismissal, show failure and load failure each call it.
 * Nothing is cached between calls, so each call waits for its own load.
 */
package com.ralralix.brush_english.Ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.Myapp;

/**
 * Shows one interstitial before an action. VIP users skip it; for others the action runs once the
 * ad is closed, or at once when no ad could be loaded or shown.
 */
public class InterstitialAdManager1 {
    // AdMob's published test unit for interstitials.
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Needs Myapp.userSettingObject to be loaded first. The activity and callBack are captured by
     * the ad callbacks until the flow ends.
     */
    public static void show(final Activity activity, final ActionCallBack callBack) {
        // VIP users get the action synchronously, before show returns. Every other path runs it
        // later from an ad callback.
        if (Myapp.userSettingObject.isVip) {
            callBack.callBack();
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The content callback is attached before show, so both dismissal and a show
                // failure are observed.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callBack.callBack();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("InterstitialAd", "show failed: " + adError.getMessage());
                        callBack.callBack();
                    }
                });
                // The ad is shown the moment it loads, so the caller's action waits for the whole
                // load and then for the user to close the ad.
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("InterstitialAd", "load failed: " + loadAdError.getMessage());
                // A load failure still runs the action, so an empty fill or no network never
                // leaves the user stuck.
                callBack.callBack();
            }
        });
    }
}
