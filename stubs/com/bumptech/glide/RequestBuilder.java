// Stand-in for Glide's RequestBuilder, used by this app: into(imageView) shows the placeholder at
// once, then loads the picture (http(s) address or drawable resource) on a worker thread, applies the
// transformations and shows the result on the main thread. A failed load or transform keeps the
// placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "glide-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The newest request of each ImageView (touched on the main thread only), so that a late
    // result of an older request does not replace the picture of a reused view.
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final String url;
    private final int resourceId;
    private int placeholderId;
    private final List<BitmapTransformation> transformations = new ArrayList<>();

    RequestBuilder(Context context, String url, int resourceId) {
        this.context = context;
        this.url = url;
        this.resourceId = resourceId;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        transformations.addAll(options.getTransformations());
        return this;
    }

    public void into(final ImageView imageView) {
        if (placeholderId != 0) {
            imageView.setImageResource(placeholderId);
        }
        // There is no memory or disk cache, so every into() fetches and decodes the picture again;
        // Glide serves repeated requests from its caches.
        CURRENT.put(imageView, this);
        final Context ctx = context != null ? context : imageView.getContext();
        // The size is read at once, so a view not yet laid out gives 0, and the transformations
        // then get the bitmap's own size; Glide waits for the view's layout to learn its size.
        final int width = imageView.getWidth();
        final int height = imageView.getHeight();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = loadAndTransform(ctx, width, height);
                } catch (Throwable e) {
                    Log.w(TAG, "load failed: " + (url != null ? url : resourceId), e);
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT.get(imageView) == RequestBuilder.this) {
                            CURRENT.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadAndTransform(Context ctx, int width, int height) throws Exception {
        Bitmap bitmap = decode(ctx);
        if (bitmap == null) {
            Log.w(TAG, "no picture decoded from " + (url != null ? url : resourceId));
            return null;
        }
        for (BitmapTransformation transformation : transformations) {
            int outWidth = width > 0 ? width : bitmap.getWidth();
            int outHeight = height > 0 ? height : bitmap.getHeight();
            bitmap = transformation.transform(ctx, bitmap, outWidth, outHeight);
            if (bitmap == null) {
                Log.w(TAG, "transformation gave no picture");
                return null;
            }
        }
        return bitmap;
    }

    private Bitmap decode(Context ctx) throws Exception {
        if (url == null) {
            if (resourceId == 0) {
                return null;
            }
            return BitmapFactory.decodeResource(ctx.getResources(), resourceId);
        }
        // Only http and https addresses are loaded here; Glide also loads strings that name local
        // files or content URIs.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Log.w(TAG, "not a web address: " + url);
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + code + " for " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
