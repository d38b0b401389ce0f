package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One splash-ad network shown in SplashUI. The network decides when to go on; the callback tells SplashUI
 * where: after the ad (next), straight to the main screen (nextMainUI) or to the reserve network (nextReserve).
 */
public abstract class AbstractSplashAd {
    public Activity activity;
    /** SplashUI's decor view, holding splash_container and splash_holder. */
    public View view;
    public ViewGroup splashContainer;
    public View splashHolder;
    public SplashAdCallback callback;
    // Retries after a retryable load error, at most MaxNums per splash.
    public int errNums = 0;
    public int MaxNums = 3;

    /**
     * Only for the shared instance that pre-initialises the network's SDK.
     */
    public AbstractSplashAd() {
    }

    public AbstractSplashAd(Activity activity, View view, SplashAdCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    public abstract void preInit(Context context);

    public abstract void loadMyAd();

    public void gotoNext() {
        if (callback != null) callback.next();
    }

    public void gotoMainUI() {
        if (callback != null) callback.nextMainUI();
    }

    public void gotoNextReserve() {
        if (callback != null) callback.nextReserve();
    }

    public abstract static class SplashAdCallback {
        public abstract void next();

        public abstract void nextMainUI();

        /** Only a main network with a reserve overrides this; otherwise the main screen follows. */
        public void nextReserve() {
            nextMainUI();
        }
    }
}
