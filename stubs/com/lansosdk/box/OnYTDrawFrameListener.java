// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): custom draw hook of the camera layer.
package com.lansosdk.box;

public interface OnYTDrawFrameListener {
    boolean draw1(int textureId, int previewWidth, int previewHeight, int layerWidth, int layerHeight);

    void draw2(int textureId);
}
