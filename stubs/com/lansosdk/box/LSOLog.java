// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the SDK's logger over android.util.Log.
package com.lansosdk.box;

import android.util.Log;

public class LSOLog {
    public static final String TAG = "LanSongSDK";

    public interface LogListener {
        void onLogOut(int level, String message);
    }

    public static LogListener listener = null;

    public static LogListener getListener() {
        return listener;
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
