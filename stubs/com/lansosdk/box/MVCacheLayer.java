// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a cached MV layer, drawing nothing.
package com.lansosdk.box;

public class MVCacheLayer extends Layer {
    public MVCacheLayer(int padWidth, int padHeight) {
        super(padWidth, padHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
    }

    public void updateFrame() { }
}
