// Stand-in for Glide, used by this app: Glide.with(activity | fragment) gives a RequestManager whose
// requests load a picture off the main thread and show it in an ImageView.
package com.bumptech.glide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class Glide {

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    /**
     * Uses the fragment's activity; when the fragment is not attached, the ImageView's own context
     * is used at into().
     */
    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }
}
