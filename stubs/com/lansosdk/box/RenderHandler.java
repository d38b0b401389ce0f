// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): seek request of the concat render.
package com.lansosdk.box;

public interface RenderHandler {
    void onSeek(long fromUs, long toUs);
}
