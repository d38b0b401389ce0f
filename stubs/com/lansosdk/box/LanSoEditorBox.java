// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the SDK's folder on storage.
package com.lansosdk.box;

import android.os.Environment;

import java.io.File;

public class LanSoEditorBox {
    /**
     * The SDK's folder, lansongBox on the external storage; it is made when missing. Edits and
     * exports land here, so the app lists the user's works from it.
     */
    public static String getTempFileDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "lansongBox");
        if (!dir.exists() && !dir.mkdirs()) {
            LSOLog.e("cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
