// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): decoded frames of an AE video, kept in an AeFrameCache.
package com.lansosdk.box;

import android.graphics.Bitmap;

public class FramePool {
    public AeFrameCache frameCache;
    public int width, height, rotation;
    public int startFrame, frameLimit = Integer.MAX_VALUE, frameSkip;
    public int displayWidth, displayHeight;
    public boolean finished = false;

    public FramePool(int width, int height, int rotation, int maxHoldMs, int capacity) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public void setStartFrame(int frame) { startFrame = frame; }
    public void setFrameLimit(int limit) { frameLimit = limit; }
    public void setFrameSkip(int skip) { frameSkip = skip; }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void start() { }
    public void pushFrame(byte[] frame, long timeUs) { }

    /** @return false: no frames are decoded here */
    public boolean readFrame(Bitmap bitmap, long timeUs) {
        return false;
    }

    public void finish() {
        finished = true;
    }

    public void release() {
        frameCache = null;
    }
}
