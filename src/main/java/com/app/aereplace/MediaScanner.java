package com.app.aereplace;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    /**
     * Lets the media store pick up a new, changed or deleted file; a null path does nothing.
     */
    public static void scanFile(Context context, String path) {
        if (context == null || StringUtils.isEmpty(path)) return;
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
