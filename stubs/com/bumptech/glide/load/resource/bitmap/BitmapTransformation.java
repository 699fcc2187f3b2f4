// Stand-in for Glide's BitmapTransformation, used by this app: turns a loaded bitmap into the one
// shown. Called on the loading worker thread; outWidth/outHeight are the view's size when it has been
// laid out, otherwise the bitmap's own size.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation {

    public abstract Bitmap transform(Context context, Bitmap toTransform, int outWidth, int outHeight);
}
