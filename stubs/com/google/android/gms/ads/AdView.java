// Stand-in for AdMob's AdView, used by this app: an empty banner view (inflatable from XML) that
// never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is ever served, so the view stays empty.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Nothing was loaded, so there is nothing to release.
     */
    public void destroy() {
    }
}
