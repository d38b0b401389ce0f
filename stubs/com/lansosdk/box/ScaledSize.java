// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a width and height pair.
package com.lansosdk.box;

public class ScaledSize {
    public int width;
    public int height;

    public ScaledSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
