package com.app.aereplace;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Loads the images of the URIs it can handle for a Picasso built with Picasso.Builder.addRequestHandler.
 */
public abstract class RequestHandler {
    /** The scheme of video thumbnails ("video:<path>"), served by VideoRequestHandler. */
    public static final String SCHEME_VIDEO = "video";

    public abstract boolean canHandle(ThumbnailRequest data);

    public abstract Result load(ThumbnailRequest request, int networkPolicy) throws IOException;

    public static final class Result {
        public final Bitmap bitmap;
        public final Picasso.LoadedFrom loadedFrom;

        public Result(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            this.bitmap = bitmap;
            this.loadedFrom = loadedFrom;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
