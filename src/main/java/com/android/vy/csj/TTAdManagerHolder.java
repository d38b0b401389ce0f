package com.android.vy.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.nil.vvv.utils.AdSwitchUtils;

/**
 * Initialises the Csj (Pangle) SDK once, with the app id at index 0 of the Csj "##" id string, and hands out
 * its manager. init runs from CsjSplashAd.preInit (SplashUI.preInit / preInitGdt) before any load.
 */
public class TTAdManagerHolder {
    public static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit || context == null) return;
        String all_id = AdSwitchUtils.getInstance(context).getValue(AdSwitchUtils.Ads.Csj.getKey());
        // Without an app id the SDK stays uninitialised and its loads fail.
        if (TextUtils.isEmpty(all_id)) return;
        TTAdSdk.init(context.getApplicationContext(), all_id.split("##")[0].trim());
        sInit = true;
    }
}
