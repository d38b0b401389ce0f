// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): its native frame decoder and converter, inert here.
package com.lansosdk.LanSongAe.decoder;

import android.content.Context;

import com.lansosdk.box.FileUtils;
import com.lansosdk.box.LSOLog;

import java.io.FileOutputStream;
import java.io.InputStream;

public class YuvConverter {
    /** @return the frame's time, or -1: no native decoder here */
    public static long decodeFrame(long handle, long timeUs, byte[] frame) { return -1; }

    public static long nextFrameUs(long handle, int index, byte[] frame) { return -1; }

    public static void rgbaToYuv(byte[] rgba, int width, int height, int stride, byte[] luma, byte[] chroma) { }

    public static void convertToRgba(byte[] yuv, int width, byte[] rgba, int stride, int frameWidth, int frameHeight) { }

    /** copies a raw resource to a scratch file; returns its path */
    public static String copyRawToFile(Context context, int rawId) {
        String path = FileUtils.createTempFilePath();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getResources().openRawResource(rawId);
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return path;
        } catch (Exception e) {
            LSOLog.e("copy raw resource " + rawId + " failed", e);
            return null;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }
}
