/*
 * Declares the callbacks an image load drives on its target: it stores the Glide Request, gets
 * placeholder, result or error drawables, and follows start, stop and destroy.
 */
package com.app.aereplace;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * Receives an image load's request, progress and result.
 */
public interface ImageTarget<Z> {
    Request getRequest();

    void setRequest(Request request);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(Drawable resource);

    void onLoadFailed(Drawable errorDrawable);

    void onStart();

    void onStop();

    void onDestroy();
}
