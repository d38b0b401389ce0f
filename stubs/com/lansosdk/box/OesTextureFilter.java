// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): camera texture to 2-D texture, inert here.
package com.lansosdk.box;

public class OesTextureFilter {
    public OesTextureFilter(int width, int height) { }
    public void begin() { }
    public int getTexture() { return -1; }
    public void release() { }
}
