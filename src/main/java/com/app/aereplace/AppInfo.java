/*
 * Every store accessor goes through store(), which calls ThumbnailCache.open on files/AppInfo in
 * the internal files directory on each call, so all keys share that one location. The put and get
 * pairs differ only in name, apart from getString's type check and putObject's lifetime. The name,
 * version and package helpers read from the given context, and getAppInfo joins them for the
 * running app.
 */
package com.app.aereplace;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.Serializable;

/**
 * The app's persistent key-value store (files/AppInfo; values may carry a lifetime) and the app's
 * name, package and version.
 */
public class AppInfo {

    public static ThumbnailCache store() {
        return ThumbnailCache.open(new File(AppContext.getContext().getFilesDir(), "AppInfo"));
    }

    public static void put(String key, Serializable value) {
        store().put(key, value);
    }

    public static Object get(String key) {
        return store().get(key);
    }

    public static void putString(String key, String value) {
        store().put(key, value);
    }

    public static String getString(String key) {
        Object value = store().get(key);
        // A value under the key that is not a String, such as a saved object, gives null here
        // rather than a ClassCastException.
        return value instanceof String ? (String) value : null;
    }

    public static void saveObject(String key, Serializable value) {
        store().put(key, value);
    }

    public static Object readObject(String key) {
        return store().get(key);
    }

    /**
     * Kept for the given seconds.
     */
    public static void putObject(String key, Serializable value, int seconds) {
        store().put(key, value, seconds);
    }

    /**
     * null once the lifetime given to putObject has passed.
     */
    public static Object getObject(String key) {
        return store().get(key);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * e.g. "视频剪辑 v1.0 (com.app.aereplace)".
     */
    public static String getAppInfo() {
        Context context = AppContext.getContext();
        return getAppName(context) + " v" + getVersionName(context) + " (" + getPackageName(context) + ")";
    }
}
