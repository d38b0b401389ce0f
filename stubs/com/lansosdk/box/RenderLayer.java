// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a video of the concat render; decodes nothing.
package com.lansosdk.box;

public class RenderLayer {
    public final MediaInfo2 info;
    public long timeUs;

    public RenderLayer(String videoPath) {
        info = new MediaInfo2(videoPath);
        info.prepare();
    }

    public MediaInfo2 getInfo() {
        return info;
    }

    public boolean isFinished() {
        return timeUs >= info.getDurationUs();
    }

    public void update(long timeUs) {
        this.timeUs = timeUs;
    }

    public void init() { }
    public void prepare() { }
    public void decodeFrame() { }
    public void updateMatrix() { }
    public void finishFrame() { }
    public void release() { }
}
