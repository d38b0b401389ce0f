// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): pixel read-back with aligned rows, inert here.
package com.lansosdk.box;

public class PboReader {
    public final int alignedWidth;

    public PboReader(int width, int height) {
        alignedWidth = (width * 4 + 15) / 16 * 16;
    }

    public int getAlignedWidth() {
        return alignedWidth;
    }

    /** @return false: no GL frame to read */
    public boolean readFrame(byte[] data) {
        return false;
    }
}
