// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): raw frame reader of an AE video; reads nothing here.
package com.lansosdk.box;

public class VideoFrameReader {
    public final String path;

    public VideoFrameReader(String path, int width, int height, boolean software) {
        this.path = path;
    }

    public void start(byte[] frame) { }
    public void setRange(long startUs, long endUs) { }

    public boolean isEnd() {
        return true;
    }

    public long readFrame(byte[] frame) {
        return -1;
    }

    public void close() { }
}
