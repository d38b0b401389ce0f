// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a layer's framebuffer chain, inert here.
package com.lansosdk.box;

public class RenderPipeline {
    public int width, height;

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawFrame(int textureId) { }
}
