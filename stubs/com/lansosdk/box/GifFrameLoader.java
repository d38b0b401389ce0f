// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): GIF frames of a GifLayer; the length is read with ffprobe, frames are not decoded.
package com.lansosdk.box;

public class GifFrameLoader {
    public final String path;
    public final long frameIntervalUs;
    public long durationUs;

    public GifFrameLoader(String path, int width, int height, long frameIntervalUs) {
        this.path = path;
        this.frameIntervalUs = frameIntervalUs;
    }

    public void start() {
        MediaInfo2 info = new MediaInfo2(path);
        durationUs = info.prepare() ? info.getDurationUs() : 0;
    }

    public boolean isLooping() {
        return true;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean readFrame(byte[] frame, long timeUs) {
        return false;
    }

    public void release() { }
}
