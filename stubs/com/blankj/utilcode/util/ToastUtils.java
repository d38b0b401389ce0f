// Stand-in for blankj utilcode's ToastUtils (under the obfuscated names the app calls): shows a Toast.
package com.blankj.utilcode.util;

import android.widget.Toast;

import com.nil.crash.utils.CrashApp;

public final class ToastUtils {

    /** Short toast. */
    public static void 灬捂菳酜鰝泄赯磜夗款尢諤閞琤(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** Long toast. */
    public static void 鬂輊慒襽(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Short toast of a string resource. */
    public static void 銜缊緣經敎寺炴汗慔嚅湸蟜騁院(int resId) {
        showShort(resId);
    }

    public static void showShort(int resId) {
        show(CrashApp.getApp().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        CrashApp.runOnMainThread(() -> Toast.makeText(CrashApp.getApp(), text, duration).show());
    }
}
