// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a cached frame or slice on disk.
package com.lansosdk.box;

public class FrameSegment {
    public String path;
    public long timeUs;
    /** index of the first frame this file holds */
    public int firstIndex;

    public FrameSegment(String path, long timeUs) {
        this(path, timeUs, 0);
    }

    public FrameSegment(String path, long timeUs, int firstIndex) {
        this.path = path;
        this.timeUs = timeUs;
        this.firstIndex = firstIndex;
    }
}
