// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a texture fed with frame bytes, inert here.
package com.lansosdk.box;

public class FrameTexture {
    public final int width;
    public final int height;
    public int textureId = -1;
    public byte[] pending;

    public FrameTexture(int width, int height, int rotation) {
        this(width, height, width, height);
    }

    public FrameTexture(int width, int height, int bufferWidth, int bufferHeight) {
        this.width = width;
        this.height = height;
    }

    public FrameTexture(int width, int height, int bufferWidth, int bufferHeight, boolean flip) {
        this(width, height, bufferWidth, bufferHeight);
    }

    public void pushData(byte[] data, int rotation, boolean async) {
        pending = data;
    }

    public void pushData(byte[] data, boolean flipX, boolean flipY) {
        pending = data;
    }

    /** uploads the pushed bytes to the texture */
    public void update() {
        pending = null;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        pending = null;
    }
}
