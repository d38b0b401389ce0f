// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): tick of a layer timeline.
package com.lansosdk.box;

public interface TimelineHandler {
    void onTick();
}
