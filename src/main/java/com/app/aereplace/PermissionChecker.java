package com.app.aereplace;

import android.content.Context;

/**
 * Whether the app holds the permissions it runs on (the storage ones of
 * {@link PermissionHelper#PERMISSIONS}) or a given one.
 */
public class PermissionChecker {

    public static boolean isGranted(Context context) {
        for (String permission : PermissionHelper.PERMISSIONS) {
            if (!PermissionRequest.isGranted(context, permission)) return false;
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return isGranted(context);
    }

    public static boolean hasPermission() {
        return isGranted(AppContext.getContext());
    }

    /**
     * MANAGE_EXTERNAL_STORAGE is all-files access from API 30 on, the storage permissions before.
     */
    public static boolean hasPermission(String permission) {
        return PermissionRequest.isGranted(AppContext.getContext(), permission);
    }

    /**
     * The user has refused the app's permissions for good.
     */
    public static boolean isBlocked() {
        return PermissionHelper.isPermanentlyDenied(PermissionHelper.PERMISSIONS);
    }
}
