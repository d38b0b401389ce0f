/*
 * Loads one Csj splash ad into SplashUI's splash_container and reports the outcome through the
 * AbstractSplashAd callback. loadMyAd asks the manager from TTAdManagerHolder for the ad, so
 * preInit must have initialised the SDK first. A retryable error calls loadMyAd again, a loaded ad
 * stays on screen until it is skipped or its time runs out (gotoNext), and every other failure
 * goes to gotoNextReserve.
 */
package com.android.vy.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.OpenAdSDK.R;
import com.android.vy.AbstractSplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;

/**
 * Csj (Pangle) splash ad. Its ids are the Csj "##" id string, laid out like the Qq one: index 0 the app id,
 * index 4 the splash position id. A missing id, "no ad" or a timeout goes to the reserve network.
 */
public class CsjSplashAd extends AbstractSplashAd {
    public static final String TAG = "CsjSplashAd";
    /**
     * Milliseconds the SDK gets to load the splash before onTimeout fires; passed as the last
     * argument of loadSplashAd.
     */
    public static final int AD_TIME_OUT = 3000;
    /**
     * Shared instance with no activity, view or callback; getInstance makes it on the first call.
     */
    public static CsjSplashAd sCsjSplashAd = null;

    public CsjSplashAd() {
        super();
    }

    public CsjSplashAd(Activity act, View container, SplashAdCallback callback) {
        super(act, container, callback);
    }

    public static CsjSplashAd getInstance() {
        if (null == sCsjSplashAd)
            sCsjSplashAd = new CsjSplashAd();
        return sCsjSplashAd;
    }

    @Override
    public void preInit(Context context) {
        TTAdManagerHolder.init(context);
    }

    @Override
    public void loadMyAd() {
        String all_id = AdSwitchUtils.getInstance(activity).getValue(AdSwitchUtils.Ads.Csj.getKey());
        // Example: "a##b##c##d##e" splits into five parts and posId is "e"; four parts or an empty
        // value give null, and the splash goes straight to the reserve network.
        String[] split = TextUtils.isEmpty(all_id) ? null : all_id.split("##");
        String posId = split == null || split.length < 5 ? null : split[4].trim();
        if (TextUtils.isEmpty(posId)) {
            gotoNextReserve();
            return;
        }
        BaseUtils.logEvent(TAG + ".loadMyAd", posId);
        splashContainer = view.findViewById(R.id.splash_container);
        splashHolder = view.findViewById(R.id.splash_holder);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                BaseUtils.logEvent(TAG + ".onError", "err=" + csjErr(code));
                // errNums counts only retryable errors, as in GdtSplashAd.
                if (isRetry(code) && errNums++ < MaxNums) {
                    // This runs at most three times per splash: errNums is 0, 1 and 2 against
                    // MaxNums 3, so the fourth retryable error takes the else branch.
                    loadMyAd();
                } else {
                    gotoNextReserve();
                }
            }

            @Override
            public void onTimeout() {
                BaseUtils.logEvent(TAG + ".onTimeout", AD_TIME_OUT);
                gotoNextReserve();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The screen may have closed while the ad loaded, and without splash_container
                // there is nowhere to add the view; both cases fall back to the reserve network.
                if (ad == null || splashContainer == null || activity.isFinishing()) {
                    gotoNextReserve();
                    return;
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        gotoNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        gotoNext();
                    }
                });
                // Cleared first so that no view left in the container stays under the new ad.
                splashContainer.removeAllViews();
                splashContainer.addView(ad.getSplashView());
                // INVISIBLE keeps the placeholder's space in the layout while the ad view shows.
                if (splashHolder != null) splashHolder.setVisibility(View.INVISIBLE);
            }
        }, AD_TIME_OUT);
    }

    /**
     * The error code with its meaning, e.g. "20001::没有广告".
     */
    public static String csjErr(int code) {
        // Any code other than the three listed gets the unknown label.
        switch (code) {
            case 20001:
                return code + "::没有广告";
            case -2:
                return code + "::网络错误";
            case 50001:
                return code + "::服务器错误";
            default:
                return code + "::未知错误";
        }
    }

    /**
     * Network and server errors are worth another try; "no ad" and bad requests are not.
     */
    public static boolean isRetry(int code) {
        // -2 is the network error and 50001 the server error, as labelled in csjErr.
        return code == -2 || code == 50001;
    }
}
