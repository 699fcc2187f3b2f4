package com.ralralix.brush_english.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlUtil {
    /**
     * Opens the address in whatever app handles it, usually the browser. With no such app nothing
     * happens.
     */
    public static void open(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
