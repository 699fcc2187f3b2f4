package com.ralralix.brush_english.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Stateless helper reached through a lazily created shared instance.
 */
public class BlurBitmapUtil {
    private BlurBitmapUtil() {
    }

    private static BlurBitmapUtil sInstance;

    public static BlurBitmapUtil instance() {
        if (sInstance == null) {
            synchronized (BlurBitmapUtil.class) {
                if (sInstance == null) {
                    sInstance = new BlurBitmapUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Scales to w x h before blurring, so the result is w x h and the radius is measured in scaled
     * pixels. A smaller target blurs faster and spreads the blur wider. w and h must be positive.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, int w, int h) {
        // filter false samples nearest pixels; the blur then smooths the blocky edges.
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, w, h, false);
        //Create a copy of the scaled bitmap to receive the blurred output
        Bitmap outBitmap = Bitmap.createBitmap(bitmap1);

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap1);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        //Set the radius of the blur: 0 < radius <= 25
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Radius must lie in (0, 25]. On older platforms this call is skipped and the script's
            // default radius applies.
            blurScript.setRadius(radius);
        }
        //Set the input of the blur
        blurScript.setInput(allIn);

        //Perform the Renderscript
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outBitmap;


    }
}
