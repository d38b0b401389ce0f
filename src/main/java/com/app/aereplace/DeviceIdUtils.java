package com.app.aereplace;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The machine code shown to support, and a small store of device-bound values (the remaining
 * trial exports).
 */
public class DeviceIdUtils {
    public static final String PREFS = "device_id_utils";
    public static final String KEY_DEVICE_ID = "device_id";

    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * ANDROID_ID, or an id made once and kept when the system has none.
     */
    public static synchronized String getDeviceId() {
        String id = prefs().getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isBlank(id)) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            }
            id = id.toUpperCase();
            prefs().edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
