// Stand-in for blankj utilcode's PermissionUtils: checks runtime permissions and requests them (through
// android.app.ui.PermissionTransferUI, which asks and reports back).
package com.blankj.utilcode.util;

import android.app.ui.PermissionTransferUI;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.nil.crash.utils.CrashApp;

import java.util.Arrays;

public final class PermissionUtils {
    public interface FullCallback {
        void onGranted(java.util.List<String> permissionsGranted);

        void onDenied(java.util.List<String> permissionsDeniedForever, java.util.List<String> permissionsDenied);
    }

    public final String[] permissions;
    public FullCallback callback;

    /**
     * Keeps the names exactly as given, unlike utilcode, whose constructor expands
     * permission-group names into their permissions and keeps only those declared in the manifest.
     */
    public PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(CrashApp.getApp(), p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (isGranted(permissions)) {
            if (callback != null) callback.onGranted(Arrays.asList(permissions));
        } else {
            PermissionTransferUI.open(CrashApp.getApp(), null, permissions, callback);
        }
    }
}
