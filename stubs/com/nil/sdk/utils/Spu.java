// Stand-in for the maker's com.nil.sdk.utils.Spu: the SDK's stored settings (SharedPreferences).
package com.nil.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nil.crash.utils.CrashApp;

public class Spu {
    public static final String NAME = "nil_spu";
    /** Large-font ("old man") mode: written by OldManModeActivity, read by com.app.aereplace.FontScaleConfig. */
    public static final String KEY_LARGE_FONT = "large_font_mode";

    public static SharedPreferences prefs() {
        return CrashApp.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Per-tag log switch, off unless "log_<tag>" is stored true. */
    public static boolean isLogEnabled(String tag) {
        return getBoolean("log_" + tag, false);
    }

    /** Per-tag debug switch, off unless "debug_<tag>" is stored true. */
    public static boolean isDebugTag(String tag) {
        return getBoolean("debug_" + tag, false);
    }
}
