// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the quad program TextureRenderer draws with, inert here.
package com.lansosdk.box;

public class QuadRenderer {
    public void init() { }
    public void release() { }
}
