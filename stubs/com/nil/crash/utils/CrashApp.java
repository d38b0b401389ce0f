// Stand-in for the maker's com.nil.crash.utils.CrashApp: the Application base with its thread helpers.
package com.nil.crash.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nil.vvv.utils.AdSwitchUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashApp extends Application {
    public static final String TAG = "CrashApp";
    public static Application app;
    private static final ExecutorService TASKS = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AdSwitchUtils.reload();
    }

    /** The running Application, also when it is not a CrashApp (plain Application under tests). */
    public static Application getApp() {
        return app != null ? app : ActivityThread.currentApplication();
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Runs here and logs instead of crashing. */
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            Log.e(TAG, "runSafely", t);
        }
    }

    /** Runs on a background thread (for blocking work such as a payment call). */
    public static void runTask(Runnable runnable) {
        TASKS.execute(() -> runSafely(runnable));
    }
}
