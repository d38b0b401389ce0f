// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): an animation or effect on a layer; passes the texture on.
package com.lansosdk.box;

public class LSOAnimation {
    public boolean removed = false;
    public long startUs = 0;
    public long durationUs = 0;

    public boolean isRemoved() {
        return removed;
    }

    public boolean isFinished() {
        return removed;
    }

    /** @return the texture after the animation at timeUs */
    public int draw(int textureId, int width, int height, long timeUs) {
        return textureId;
    }

    public int apply(int textureId, int width, int height, long timeUs) {
        return draw(textureId, width, height, timeUs);
    }

    public void releaseInternal() {
        removed = true;
    }

    public void release() {
        releaseInternal();
    }
}
