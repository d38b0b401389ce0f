// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): frames of a rendered AE composition; none here.
package com.lansosdk.box;

public class LSOAeCompositionAsset {
    public int frameWidth, frameHeight;
    public boolean ended = true;

    public int getFrameWidth() { return frameWidth; }
    public int getFrameHeight() { return frameHeight; }
    public boolean hasFrame(long timeUs) { return false; }
    public boolean isEnded() { return ended; }
    public boolean fillFrame(byte[] frame, long timeUs) { return false; }
    public void rewind() { }
    public void release() { }
}
