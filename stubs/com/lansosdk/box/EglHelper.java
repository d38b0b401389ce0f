// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): EGL context and surface, inert here (no GL in this host).
package com.lansosdk.box;

import android.view.Surface;

public class EglHelper {
    public EglContext sharedContext;
    public Surface surface;

    public EglHelper() {
    }

    public EglHelper(EglContext sharedContext, Surface surface) {
        this.sharedContext = sharedContext;
        this.surface = surface;
    }

    /** @return false: there is no EGL display to set up */
    public boolean init() {
        return false;
    }

    public void createSurface(int width, int height) { }
    public void makeCurrent() { }
    public void setPresentationTime(long ptsNs) { }
    public void swapBuffers() { }
    public void release() { }
}
