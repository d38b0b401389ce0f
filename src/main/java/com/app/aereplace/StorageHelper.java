package com.app.aereplace;

import android.os.Environment;

/**
 * The shared external storage root that third-party caches and the template folders sit under.
 */
public class StorageHelper {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRootDir() {
        return getRootPath();
    }
}
