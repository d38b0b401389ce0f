// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): its GLES20 facade, inert here.
package com.lansosdk.box;

import java.nio.Buffer;

public class GLUtils {
    /**
     * Leaves the array as it is, unlike GLES20.glGenTextures, which writes new texture names into
     * it, so callers keep whatever ids the array already held.
     */
    public static void genTextures(int count, int[] textures, int offset) { }
    public static void bindTexture(int target, int textureId) { }
    public static void deleteTextures(int count, int[] textures) { }
    public static void activeTexture(int unit) { }
    public static void texParameterf(int target, int name, float value) { }
    public static void texParameteri(int target, int name, int value) { }
    public static void texImage2D(int internalFormat, int width, int height, int format, int type, Buffer pixels) { }
    public static void texSubImage2D(int width, int height, int type, Buffer pixels) { }
    public static void genFramebuffers(int[] framebuffers, int offset) { }
    public static void genRenderbuffers(int[] renderbuffers) { }
    public static void bindFramebuffer(int framebufferId) { }
    public static void bindRenderbuffer(int renderbufferId) { }
    public static void renderbufferStorage(int width, int height) { }
    public static void framebufferRenderbuffer(int renderbufferId) { }
    public static void framebufferTexture2D(int textureId) { }
    /**
     * Returns 0, the value GLES20.glCheckFramebufferStatus gives only when an error occurs, never
     * the complete status.
     */
    public static int checkFramebufferStatus() { return 0; }
    public static void clearColor(float red, float green, float blue, float alpha) { }
    public static void clear(int mask) { }
    public static int getAttribLocation(int program, String name) { return -1; }
    public static void useProgram(int program) { }
    public static void enableVertexAttribArray(int location) { }
    public static void disableVertexAttribArray(int location) { }
    public static void setFloat(int location, float value) { }
    public static void setFloatVec2(int location, float[] value) { }
    public static void setMatrix(int location, float[] matrix) { }
}
