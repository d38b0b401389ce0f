// Stand-in for GDT's GDTAdSdk (ads are not stood in): remembers the app id only.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
