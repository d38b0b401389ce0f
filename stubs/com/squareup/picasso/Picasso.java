// Stand-in for Picasso 2.71828 (the real one cannot type the app's ImageRequest/RequestCreator): loads bitmaps
// from files, resources, http(s), content URIs and the app's own RequestHandlers on background threads, and
// shows them in the ImageView on the main thread.
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.app.aereplace.ImageRequest;
import com.app.aereplace.RequestHandler;
import com.app.aereplace.ThumbnailRequest;
import com.nil.crash.utils.CrashApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    public static Picasso singleton;

    /**
     * Unlike Picasso's get(), which keeps one instance for the whole process, this builds a new
     * one, without the added request handlers, whenever the running Application differs.
     */
    public static Picasso get() {
        if (singleton == null || singleton.context != CrashApp.getApp()) {
            singleton = new Builder(CrashApp.getApp()).build();
        }
        return singleton;
    }

    public static class Builder {
        public final Context context;
        public final List<RequestHandler> handlers = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addRequestHandler(RequestHandler handler) {
            handlers.add(handler);
            return this;
        }

        public Picasso build() {
            return new Picasso(context, handlers);
        }
    }

    public final Context context;
    public final List<RequestHandler> handlers;
    /** The latest request of each view, so a recycled view shows only its own image. */
    public final Map<ImageView, Request> targets = new WeakHashMap<>();

    public Picasso(Context context, List<RequestHandler> handlers) {
        this.context = context;
        this.handlers = new ArrayList<>(handlers);
    }

    public ImageRequest load(String path) {
        return new Request(path);
    }

    public class Request extends ImageRequest {
        public final String path;

        public Request(String path) {
            this.path = path;
        }

        /**
         * Picasso's into() throws when called off the main thread and first looks in its memory
         * cache; this stub checks neither and decodes the image again on every call.
         */
        @Override
        public void into(ImageView target) {
            synchronized (targets) {
                targets.put(target, this);
            }
            if (placeholderResId != 0) target.setImageResource(placeholderResId);
            Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                Bitmap bitmap = null;
                try {
                    bitmap = shape(decode(this), this);
                } catch (Exception e) {
                    Log.w("Picasso", "cannot load " + path, e);
                }
                Bitmap result = bitmap;
                main.post(() -> {
                    synchronized (targets) {
                        if (targets.get(target) != this) return;
                        targets.remove(target);
                    }
                    if (result != null) {
                        target.setImageBitmap(result);
                    } else if (errorResId != 0) {
                        target.setImageResource(errorResId);
                    }
                });
            });
        }
    }

    /**
     * Custom handlers are tried first, as in Picasso, but the bitmap is decoded at full size,
     * without Picasso's sampling down to the target size.
     */
    public Bitmap decode(Request request) throws IOException {
        Uri uri = Uri.parse(request.path);
        ThumbnailRequest data = new ThumbnailRequest(uri);
        for (RequestHandler handler : handlers) {
            if (handler.canHandle(data)) {
                RequestHandler.Result result = handler.load(data, 0);
                return result == null ? null : result.getBitmap();
            }
        }
        String scheme = uri.getScheme();
        if (scheme == null) return BitmapFactory.decodeFile(request.path);
        if (ContentResolver.SCHEME_FILE.equals(scheme)) return BitmapFactory.decodeFile(uri.getPath());
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Resources res = context.getResources();
            String last = uri.getLastPathSegment();
            int id = last != null && last.matches("\\d+") ? Integer.parseInt(last)
                    : res.getIdentifier(last, uri.getPathSegments().get(0), uri.getAuthority());
            return BitmapFactory.decodeResource(res, id);
        }
        try (InputStream in = scheme.startsWith("http") ? new URL(request.path).openStream()
                : context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Applies resize / centerCrop and the transformation. */
    public static Bitmap shape(Bitmap bitmap, Request request) {
        if (bitmap == null) return null;
        int tw = request.targetWidth, th = request.targetHeight;
        if (tw > 0 && th > 0) {
            if (request.centerCrop) {
                float scale = Math.max((float) tw / bitmap.getWidth(), (float) th / bitmap.getHeight());
                int w = Math.min(bitmap.getWidth(), Math.round(tw / scale));
                int h = Math.min(bitmap.getHeight(), Math.round(th / scale));
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, tw, th, true);
        }
        return request.transformation == null ? bitmap : request.transformation.transform(bitmap);
    }
}
