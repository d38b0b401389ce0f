// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the GL encoder and muxer of an export; encodes nothing here.
package com.lansosdk.box;

public class Muxer {
    public String outputPath;
    public long durationUs;

    public void init() { }

    public void prepare(EglContext context, int width, int height, String outputPath) {
        this.outputPath = outputPath;
    }

    public void startEncoder() { }
    public void startWriter() { }

    /** @return -2: the encoder has ended */
    public int poll() {
        return -2;
    }

    public void encodeFrame(long timeUs) {
        durationUs = timeUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public void release() { }
}
