// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): its native shader and frame bridge, inert here.
package com.lansosdk.box;

/**
 * Native handles, frame and batch calls and program lookups give fixed values here (0, false or
 * -1) or do nothing; only the image size probe and the PCM copy do any work.
 */
public class LayerShader {
    /** native video handles: 0 means the file cannot be opened natively, so callers take their Java path */
    public static long fox1(String path) { return 0; }
    public static boolean fox4(long handle) { return false; }
    public static void fox3(long handle) { }

    public static int getImageWidth(String path) {
        return imageSize(path)[0];
    }

    public static int getImageHeight(String path) {
        return imageSize(path)[1];
    }

    private static int[] imageSize(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds, BitmapFactory reads only the header and sets outWidth and
        // outHeight to -1 when the file cannot be decoded; Math.max turns that into 0.
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /** converts recorded PCM; copies it through here */
    public static void gxo7(byte[] in, byte[] out, int length) {
        System.arraycopy(in, 0, out, 0, Math.min(length, Math.min(in.length, out.length)));
    }

    public static boolean beginFrame(float red, float green, float blue, float alpha, int mode) { return false; }
    public static void endFrame() { }
    public static boolean a(float red, float green, float blue, float alpha, int mode) { return false; }
    public static void c() { }
    public static void beginBatch() { }
    public static void endBatch() { }
    public static boolean drawLayers(float red, float green, float blue, float alpha, int mode) { return false; }
    public static void finishLayers() { }
    public static boolean setupFrame(int width, int height, int outWidth, int outHeight, int mode) { return false; }
    public static void beginRender() { }
    public static void endRender() { }
    public static void finishFrame() { }
    public static void clearColor(float red, float green, float blue, float alpha, int mode) { }
    public static void drawArrays(int count) { }
    public static int vf1() { return 0; }

    public static int createProgram(int type) { return 0; }
    public static void releaseProgramHandler(int program) { }
    public static int getPostion(int program) { return -1; }
    public static int getTexCoord(int program) { return -1; }
    public static int getPMatrix(int program) { return -1; }
    public static int getTMatrix(int program) { return -1; }
    public static int getAlphaHandler(int program) { return -1; }
    public static int getRedHandler(int program) { return -1; }
    public static int getGreenHandler(int program) { return -1; }
    public static int getBlueHandler(int program) { return -1; }
    public static int cen1(int program) { return -1; }
    public static int cen2(int program) { return -1; }
    public static int cen3(int program) { return -1; }
    public static int cen4(int program) { return -1; }
    public static int cen5(int program) { return -1; }
    public static int cen6(int program) { return -1; }
    public static int cen7(int program) { return -1; }
    public static int cen8(int program) { return -1; }
    public static int cen9(int program) { return -1; }
    public static int cen10(int program) { return -1; }
    public static int cen11(int program) { return -1; }
    public static int cen12(int program) { return -1; }
    public static int cen13(int program) { return -1; }
    public static int cen14(int program) { return -1; }
    public static int cen15(int program) { return -1; }
    public static int cen16(int program) { return -1; }
    public static int uxo1(int program) { return -1; }
    public static int uxo2(int program) { return -1; }
    public static int uxo3(int program) { return -1; }
    public static int uxo4(int program) { return -1; }
    public static int uxo5(int program) { return -1; }
    public static int uxo6(int program) { return -1; }
    public static int uxo7(int program) { return -1; }
    public static int uxo8(int program) { return -1; }
}
