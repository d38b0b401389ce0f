// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the surface encoder of a recording; encodes nothing here.
package com.lansosdk.box;

import android.view.Surface;

public class VideoEncoder {
    public String outputPath;
    public long nextPtsUs = 0;

    public void prepare(int width, int height, int bitRate, int frameRate, String outputPath) {
        this.outputPath = outputPath;
    }

    public Surface getInputSurface() {
        return null;
    }

    public long getNextPts() {
        nextPtsUs += 40000;
        return nextPtsUs;
    }

    public void start() { }
    public void stop() { }
    public void release() { }
}
