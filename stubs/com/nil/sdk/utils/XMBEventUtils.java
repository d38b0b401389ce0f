// Stand-in for the maker's com.nil.sdk.utils.XMBEventUtils: analytics events, written to the log only.
package com.nil.sdk.utils;

import android.util.Log;

public class XMBEventUtils {
    public enum EventType {
        user_destroy_success, user_destroy_fail
    }

    public static void sendEvent(EventType type, String info) {
        Log.i("XMBEvent", type + ": " + info);
    }
}
