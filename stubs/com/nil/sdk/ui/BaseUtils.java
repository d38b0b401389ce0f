// Stand-in for the maker's com.nil.sdk.ui.BaseUtils: its screen, clipboard, toast and launch helpers.
// The maker's update, activation and region services are not stood in (no update, never activated,
// not overseas, payment not intercepted unless stored so).
package com.nil.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nil.crash.utils.CrashApp;
import com.nil.sdk.utils.Spu;

public class BaseUtils {
    public static final String TAG = "BaseUtils";

    public static void startActivity(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Opens the activity named className after delayMs; an activity ctx (a splash) then closes. */
    public static void startActivityByName(Context ctx, String className, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent().setClassName(ctx, className);
            startActivity(ctx, intent);
            if (ctx instanceof Activity) ((Activity) ctx).finish();
        }, delayMs);
    }

    public static void startIntent(Intent intent) {
        try {
            startActivity(CrashApp.getApp(), intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开的应用");
        }
    }

    public static void finishActivity(Activity act, boolean animate) {
        act.finish();
        if (!animate) act.overridePendingTransition(0, 0);
    }

    public static void copyText(Activity act, String text, String toast) {
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast(toast);
    }

    public static void showToast(String msg) {
        CrashApp.runOnMainThread(() -> Toast.makeText(CrashApp.getApp(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showTip(Activity act, int strRes) {
        showToast(act.getString(strRes));
    }

    public static void showInfo(Activity act, String info) {
        new AlertDialog.Builder(act).setMessage(info).setPositiveButton(android.R.string.ok, null).show();
    }

    /** No update server is stood in: the installed version is the latest. */
    public static void checkUpdate(Activity act, boolean showTip) {
        if (showTip) showToast("已是最新版本");
    }

    public static void showDebugMessage(String msg) {
        Log.d(TAG, msg);
    }

    public static void debugLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void logEvent(String event, Object value) {
        Log.i(TAG, event + ": " + value);
    }

    public static String getDebugInfo(Context ctx) {
        return "package: " + ctx.getPackageName() + "\nandroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT
                + ")\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isDebugMode(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The maker's activation service is not stood in: never activated. */
    public static boolean isActivated(Context ctx) {
        return false;
    }

    /** Stored setting "is_overseas", default false. */
    public static boolean isOverseas(Context ctx) {
        return Spu.getBoolean("is_overseas", false);
    }

    /** Stored setting "pay_intercepted", default false. */
    public static boolean isPayIntercepted(Context ctx) {
        return Spu.getBoolean("pay_intercepted", false);
    }

    /** App downloads started from an ad always ask first. */
    public static boolean needDownloadConfirm(Context ctx) {
        return true;
    }

    /** Whether act is the main screen named by the string resource main_activity. */
    public static boolean isMainActivity(Activity act) {
        int id = act.getResources().getIdentifier("main_activity", "string", act.getPackageName());
        return id != 0 && act.getClass().getName().equals(act.getString(id));
    }
}
