// Stand-in for Pangle's TTAdSdk (ads are not stood in): remembers the app id and hands out the manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static String appId;
    public static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
