/*
 * Wraps PermissionHelper.requestPermissions so that callers pass a no-argument callback first and
 * the activity second, and drops the granted list that PermissionHelper reports.
 */
package com.app.aereplace;

import android.app.Activity;

import java.util.List;

/**
 * The editors' form of {@link PermissionHelper}: the callback first, told only when all is
 * granted.
 */
public class PermissionHelper2 {

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermission(final PermissionCallback callback, Activity activity, String... permissions) {
        PermissionHelper.requestPermissions(activity, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // Runs each time PermissionHelper calls onGranted; the list itself is not passed
                // on.
                callback.onGranted();
            }
        });
    }

    public static void request(PermissionCallback callback, Activity activity, String... permissions) {
        requestPermission(callback, activity, permissions);
    }
}
