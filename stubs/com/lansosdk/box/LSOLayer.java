// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): base of the composition's layers, over BaseLayer.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LSOLayer extends BaseLayer {
    public AtomicBoolean thumbnailDirty = new AtomicBoolean(true);
    public boolean paused = false;

    public LSOLayer(int layerType) {
        super(layerType);
    }

    @Override
    public void onDraw() {
        updateFrame();
    }

    /** start of this layer on the composition's time line, in microseconds */
    public long getStartTimeOfComp() {
        return playbackStart;
    }

    public int signalReady() {
        return 0;
    }

    public boolean waitReady() {
        return true;
    }

    public boolean waitForFrame() {
        return true;
    }

    public int prepareRender() {
        return 0;
    }

    public void updateFrame() { }
    public void renderFrame() { }
    public void onFinish() { }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void onPlayStateChanged(boolean playing) { }

    public List<Bitmap> getDisplayThumbnailList() {
        return new ArrayList<>();
    }

    public List<Bitmap> getThumbnailListWithCount(int count) {
        return new ArrayList<>();
    }

    public void release() {
        finished.set(true);
    }
}
