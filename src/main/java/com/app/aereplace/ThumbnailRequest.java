package com.app.aereplace;

import android.net.Uri;

/**
 * The request a RequestHandler is asked to load.
 */
public class ThumbnailRequest {
    public final Uri uri;

    public ThumbnailRequest(Uri uri) {
        this.uri = uri;
    }
}
