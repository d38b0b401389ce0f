// Stand-in for the video SDK's file helper (a renderer is not rebuilt): the folders and file names of the SDK's outputs.
package com.lansosdk.videoeditor;

import com.lansosdk.box.LanSoEditorBox;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LanSongFileUtil {
    public static int fileCounter = 0;

    /** The folder the SDK writes its results to: the box folder, which the app lists as works. */
    public static String getCreateFileDir() {
        return LanSoEditorBox.getTempFileDir();
    }

    /** A new, unused file name in the box folder, e.g. ".../lansongBox/20240102_101010_1.mp4". */
    public static synchronized String createFileInBox(String suffix) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String ext = suffix.startsWith(".") ? suffix : "." + suffix;
        File file;
        do {
            file = new File(getCreateFileDir(), stamp + "_" + (++fileCounter) + ext);
        } while (file.exists());
        return file.getAbsolutePath();
    }
}
