// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the concat render loop, seen only by its helper callbacks.
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class LSOConcatCompositionRender extends LSOCompositionFeedback {
    public final AtomicLong seekTarget = new AtomicLong(-1);
    public final AtomicBoolean finishedFlag = new AtomicBoolean(false);
    public final List<Object> segments = new ArrayList<>();
    public int currentIndex;
    public long seekTimeUs;
    public boolean rendering = false;

    public static AtomicLong getSeekTarget(LSOConcatCompositionRender render) {
        return render.seekTarget;
    }

    public static AtomicBoolean getFinishedFlag(LSOConcatCompositionRender render) {
        return render.finishedFlag;
    }

    public static List<Object> getSegmentList(LSOConcatCompositionRender render) {
        return render.segments;
    }

    public static void stopRender(LSOConcatCompositionRender render) {
        render.rendering = false;
    }

    public static void clearPending() { }

    public static void updateProgress(LSOConcatCompositionRender render) {
        render.sendPlayProgress(render.seekTimeUs);
    }

    public void seekToTimeUs(long timeUs) {
        seekTimeUs = timeUs;
    }

    public void resume() {
        rendering = true;
    }

    public void continueRender() {
        rendering = true;
    }

    public void reportProgress(int percent, int index, int total) {
        sendAddVideoProgress(index, percent, total);
    }
}
