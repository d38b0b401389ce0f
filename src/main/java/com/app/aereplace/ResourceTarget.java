/*
 * Base image target that keeps the request it is given and returns it from getRequest, while
 * leaving every load and lifecycle callback empty. Subclasses override only the callbacks they
 * need, and the public request field can also be set directly.
 */
package com.app.aereplace;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;

public abstract class ResourceTarget<Z> implements ImageTarget<Z> {
    public Request request;

    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) { }

    @Override
    public void onResourceReady(@Nullable Drawable resource) { }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) { }

    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    @Override
    public void onDestroy() { }
}
