package com.app.aereplace;

import android.graphics.drawable.Drawable;

/**
 * Receives an image load's request, progress and result.
 */
public interface ImageTarget<Z> {
    ImageRequest2 getRequest();

    void setRequest(ImageRequest2 request);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(Drawable resource);

    void onLoadFailed(Drawable errorDrawable);

    void onStart();

    void onStop();

    void onDestroy();
}
