// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the current offscreen GL target, inert here.
package com.lansosdk.box;

public class OffscreenSurface {
    public static int width;
    public static int height;

    public static void create(int surfaceWidth, int surfaceHeight) {
        setSize(surfaceWidth, surfaceHeight);
    }

    public static void setSize(int surfaceWidth, int surfaceHeight) {
        width = surfaceWidth;
        height = surfaceHeight;
    }

    public static void setViewport(int viewportWidth, int viewportHeight) {
        setSize(viewportWidth, viewportHeight);
    }

    public static void prepare() { }
    public static void bind() { }
    public static void attachBuffers(int bufferWidth, int bufferHeight, int textureId, int depthBufferId) { }
    public static void bindFramebuffer(int framebufferId) { }
    public static void unbindFramebuffer() { }
}
