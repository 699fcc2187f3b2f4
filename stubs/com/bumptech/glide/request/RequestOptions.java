// Stand-in for Glide's RequestOptions, used by this app: carries the bitmap transformations a
// request applies.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestOptions {
    private final List<BitmapTransformation> transformations = new ArrayList<>();

    public static RequestOptions bitmapTransform(BitmapTransformation transformation) {
        RequestOptions options = new RequestOptions();
        options.transformations.add(transformation);
        return options;
    }

    public List<BitmapTransformation> getTransformations() {
        return Collections.unmodifiableList(transformations);
    }
}
