package com.app.aereplace;

/**
 * Told once the permissions asked for by the AE screens are granted.
 */
public interface PermissionCallback {
    void onSuccess();
}
