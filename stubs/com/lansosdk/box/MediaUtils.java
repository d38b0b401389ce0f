// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): buffer, size, bitmap and file helpers.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class MediaUtils {
    public static byte[] allocateBytes(int size) {
        try {
            return new byte[size];
        } catch (OutOfMemoryError e) {
            LSOLog.e("allocate " + size + " bytes failed");
            return null;
        }
    }

    public static void copyBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    public static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static int abs(long value) {
        return (int) Math.abs(value);
    }

    public static float fractionPart(float value) {
        return value - (int) value;
    }

    /** rounds a frame size down to a multiple of 16, at least 16 */
    public static int alignSize(int size) {
        return Math.max(16, size / 16 * 16);
    }

    /** rounds a byte offset in 16-bit stereo PCM down to a whole sample frame */
    public static int alignOffset(int offset) {
        return offset / 4 * 4;
    }

    public static int alignBufferSize(int size) {
        return (size + 4095) / 4096 * 4096;
    }

    /** the largest size of the source's shape that fits into the target */
    public static ScaledSize fitSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        float scale = Math.min(dstWidth / (float) srcWidth, dstHeight / (float) srcHeight);
        return new ScaledSize(Math.round(srcWidth * scale), Math.round(srcHeight * scale));
    }

    /** the smallest size of the source's shape that covers the target */
    public static ScaledSize cropFillSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        float scale = Math.max(dstWidth / (float) srcWidth, dstHeight / (float) srcHeight);
        return new ScaledSize(Math.round(srcWidth * scale), Math.round(srcHeight * scale));
    }

    /** a thumbnail size of the same shape, at most 720 on the long side */
    public static ScaledSize getScaledSize(int width, int height) {
        int longSide = Math.max(width, height);
        return longSide <= 720 ? new ScaledSize(width, height) : fitSize(width, height, 720, 720);
    }

    /** how heavy a video is to decode: 1 for 720p at 30 fps, 2 for twice that, ... */
    public static int getCodecLevel(MediaInfo2 info) {
        float load = info.vWidth * (float) info.vHeight * Math.max(info.vFrameRate, 1f);
        return Math.max(1, (int) Math.ceil(load / (1280f * 720f * 30f)));
    }

    /** whether a decoder of this level fits next to the ones already running */
    public static boolean isSupported(int level, int runningCount) {
        return level + runningCount <= 4;
    }

    /** keeps about 25 frames a second */
    public static int getFrameStep(MediaInfo2 info) {
        return Math.max(1, Math.round(info.vFrameRate / 25f));
    }

    public static void initYuvBuffer(byte[] yuv, int width, int height) {
        clearYuv(yuv, width, height);
    }

    /** black in YUV 4:2:0: luma 0, chroma 128 */
    public static void clearYuv(byte[] yuv, int width, int height) {
        int lumaSize = Math.min(yuv.length, width * height);
        java.util.Arrays.fill(yuv, 0, lumaSize, (byte) 0);
        java.util.Arrays.fill(yuv, lumaSize, yuv.length, (byte) 128);
    }

    public static void copyToBitmap(byte[] rgba, Bitmap bitmap) {
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba, 0, Math.min(rgba.length, bitmap.getByteCount())));
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** a bitmap in ARGB_8888, as textures are loaded from */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static void writeBytes(String path, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data);
        } catch (IOException e) {
            LSOLog.e("write " + path + " failed", e);
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /** Reads buffer.length bytes from offset on; returns how many were read, -1 on error. */
    public static int readFile(String path, byte[] buffer, int offset) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            file.seek(offset);
            return file.read(buffer);
        } catch (IOException e) {
            return -1;
        } finally {
            FileUtils.closeQuietly(file);
        }
    }

    /** reads the frame-th YUV 4:2:0 frame of width x height from a slice file */
    public static void readFrameFromFile(String path, byte[] buffer, int frame, int width, int height) {
        readFile(path, buffer, frame * (width * height * 3 / 2));
    }

    /** the number of colour levels of a level filter */
    public static long getSampleCount(float level) {
        return Math.max(2L, (long) level);
    }

    public static String getVertexShader(long sampleCount, float level) {
        return "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n"
                + "void main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    }

    public static String getFragmentShader(int sampleCount, float level) {
        return "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n"
                + "void main() {\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(floor(color.rgb * " + sampleCount + ".0) / " + sampleCount + ".0, color.a);\n}";
    }
}
