package com.app.aereplace;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The app's external cache folder, or its internal one.
     */
    public static File getCacheDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return dir;
    }
}
