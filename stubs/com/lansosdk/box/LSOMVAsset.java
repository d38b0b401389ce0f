// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): an MV (colour video + mask video); facts by ffprobe, frames not decoded.
package com.lansosdk.box;

public class LSOMVAsset {
    public final String colorPath;
    public final String maskPath;
    public final MediaInfo2 info;
    public int width, height;
    public int frameWidth, frameHeight;

    public static final class Frame {
        public long ptsUs;
    }

    public LSOMVAsset(String colorPath, String maskPath) {
        this.colorPath = colorPath;
        this.maskPath = maskPath;
        info = new MediaInfo2(colorPath);
        if (info.prepare()) {
            width = frameWidth = info.getWidth();
            height = frameHeight = info.getHeight();
        }
    }

    public void prepare() { }

    public String getDataSource() { return colorPath; }
    public boolean hasPath() { return maskPath != null; }
    public String getPath() { return maskPath; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getDurationUs() { return info.getDurationUs(); }
    public long getStartTimeUs() { return 0; }
    public long getFrameIntervalUs() { return info.getFrameInterval(); }
    public boolean hasAudio() { return info.hasAudio(); }
    public String getAudioSource() { return colorPath; }

    public boolean isEndFrame(int index) {
        return index * getFrameIntervalUs() >= getDurationUs();
    }

    /** the index-th frame; its pixels are not decoded here */
    public Frame readFrame(int index, byte[] pixels) {
        Frame frame = new Frame();
        frame.ptsUs = index * getFrameIntervalUs();
        return frame;
    }

    /** @return false: no frame decoded at timeUs */
    public boolean readFrame(long timeUs, byte[] pixels) {
        return false;
    }
}
