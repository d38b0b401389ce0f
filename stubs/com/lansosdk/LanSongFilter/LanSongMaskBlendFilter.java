// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): the mask blend filter's state; nothing is drawn.
package com.lansosdk.LanSongFilter;

import android.graphics.Bitmap;

public class LanSongMaskBlendFilter extends LanSongFilter {
    public boolean disableFilter = false;
    public boolean inited = false;
    public int users = 0;
    public Bitmap mask;

    public boolean isInited() {
        return inited;
    }

    public void init(int program) {
        this.program = program;
        inited = true;
    }

    public int getProgramId() {
        return program;
    }

    public void usedRetain() {
        users++;
    }

    /** @return whether no user holds the filter any more */
    public boolean canDestroy() {
        return --users <= 0;
    }

    public void onDestroy() {
        inited = false;
        mask = null;
    }

    public void setBitmapOnGPU(Bitmap bitmap, boolean recycle) {
        mask = bitmap;
    }

    public void runLayerdingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    public void onDrawArraysPre() { }
    public void onDrawArraysAfter() { }
}
