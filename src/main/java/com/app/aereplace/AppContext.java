package com.app.aereplace;

import android.content.Context;

import com.nil.crash.utils.CrashApp;

/**
 * The running Application: {@link MyApp}, which its base CrashApp keeps as it starts (the same
 * object MyApp stores in {@link MyApp#appContext}).
 */
public class AppContext {

    public static Context getContext() {
        return CrashApp.getApp();
    }

    public static Context getInstance() {
        return CrashApp.getApp();
    }
}
