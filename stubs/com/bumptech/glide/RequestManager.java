// Stand-in for Glide's RequestManager, used by this app: starts a request for a web address or a
// drawable resource id.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, url, 0);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(context, null, resourceId == null ? 0 : resourceId);
    }
}
