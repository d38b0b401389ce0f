package com.app.aereplace;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * Only stores the request; every load and lifecycle callback is empty, so subclasses override just
 * the ones they need.
 */
public abstract class ResourceTarget<Z> implements ImageTarget<Z> {
    public ImageRequest2 request;

    @Override
    @Nullable
    public ImageRequest2 getRequest() {
        return request;
    }

    @Override
    public void setRequest(@Nullable ImageRequest2 request) {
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
