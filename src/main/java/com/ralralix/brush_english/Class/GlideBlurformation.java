/*
 * Glide bitmap transformation that hands each loaded bitmap, together with the requested output
 * size, to BlurBitmapUtil and returns its blurred result.
 */
package com.ralralix.brush_english.Class;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralralix.brush_english.Util.BlurBitmapUtil;

/**
 * Glide transformation that blurs the loaded picture at the strongest radius BlurBitmapUtil allows.
 */
public class GlideBlurformation extends BitmapTransformation {
    /**
     * Fixed radius passed on every transform call.
     */
    private static final float RADIUS = 25f;

    private final Context context;

    public GlideBlurformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Context context, Bitmap toTransform, int outWidth, int outHeight) {
        // Uses the context stored by the constructor, not the one Glide passes in.
        return BlurBitmapUtil.instance().blurBitmap(this.context, toTransform, RADIUS, outWidth, outHeight);
    }
}
