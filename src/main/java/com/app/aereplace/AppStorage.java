package com.app.aereplace;

import android.content.Context;

import java.io.File;

public class AppStorage {

    /**
     * The app's download folder (made when missing), where template zips are saved.
     */
    public static File getDownloadDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir("download");
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return dir;
    }
}
