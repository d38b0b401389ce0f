/*
 * Base class for timed effects drawn over a layer's texture. setStartTime fixes a window of
 * durationUs starting at the start time, isActiveAt tests a time against that window, and
 * subclasses implement draw. The playing flag is an AtomicBoolean, so start and stop can be called
 * from a thread other than the one that reads isPlaying.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LSOAnimationOld extends LSOObject {
    public long durationUs;
    public long startTimeUs = 0;
    public long endTimeUs = 0;
    public boolean holdLastFrame = false;
    public AtomicBoolean playing = new AtomicBoolean(false);

    public void stop() {
        playing.set(false);
    }

    public void setViewport(int x, int y, int viewWidth, int viewHeight) {
        LSOLog.d("LSOAnimation not call");
    }

    public final void setStartTime(long startTimeUs) {
        this.startTimeUs = startTimeUs;
        // endTimeUs is derived here, so durationUs must be set before this call. A later change to
        // durationUs does not move endTimeUs.
        this.endTimeUs = startTimeUs + this.durationUs;
    }

    public final void start() {
        playing.set(true);
    }

    public final boolean isActiveAt(long timeUs) {
        // Example: start 1,000,000 and duration 2,000,000 give end 3,000,000. Time 3,000,000 is
        // still active, while 3,000,001 is active only with holdLastFrame set.
        if (timeUs < startTimeUs) {
            return false;
        }
        // 不设置hold ,当前时间要小于end time
        if (!holdLastFrame && timeUs > endTimeUs) {
            return false;
        }
        return true;
    }

    public final boolean isPlaying() {
        return playing.get();
    }

    public abstract int draw(int inputTextureID, Layer layer, long time);

    public void setHoldLastFrameEffect(boolean value) {
        this.holdLastFrame = value;
    }

}
