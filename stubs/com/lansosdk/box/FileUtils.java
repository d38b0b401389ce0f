// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): file helpers over the SDK's folder.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static int counter = 0;

    /** Scratch files go to a hidden folder inside the box folder, out of the list of works. */
    public static String getCacheDir() {
        File dir = new File(LanSoEditorBox.getTempFileDir(), ".cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static synchronized String createFilePath(String dir, String suffix) {
        String ext = suffix.startsWith(".") ? suffix : "." + suffix;
        File file;
        do {
            file = new File(dir, System.currentTimeMillis() + "_" + (++counter) + ext);
        } while (file.exists());
        return file.getAbsolutePath();
    }

    public static String createFilePath(String suffix) {
        return createFilePath(getCacheDir(), suffix);
    }

    public static String createTempFilePath() {
        return createFilePath(".tmp");
    }

    public static String createVideoPath() {
        return createFilePath(".mp4");
    }

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Deletes every scratch file. */
    public static void deleteCacheFiles() {
        File[] files = new File(getCacheDir()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    public static String writeCacheFile(byte[] data) {
        String path = createTempFilePath();
        MediaUtils.writeBytes(path, data);
        return path;
    }

    public static String saveBitmap(Bitmap bitmap) {
        String path = createFilePath(".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            LSOLog.e("saveBitmap error", e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /** Media scanning is the app's task (it has the Context); the SDK only logs the new file. */
    public static void scanFile(String path) {
        LSOLog.d("new media file: " + path);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
