// Stand-in for Pangle's TTAdNative (ads are not stood in): every load answers onError "no ad" on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** Pangle's "no ad" error code. */
    public static final int NO_AD = 20001;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * Every load below ignores its slot and timeout and only posts onError with NO_AD to the main
     * thread, where Pangle's loader requests a real ad.
     */
    public static void noAd(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(() -> listener.onError(NO_AD, "no ad"));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        noAd(() -> listener.onError(NO_AD, "no ad"));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        noAd(() -> listener.onError(NO_AD, "no ad"));
    }
}
