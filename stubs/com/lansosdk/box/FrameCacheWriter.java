// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): keeps each rendered frame of the concat render in its own file.
package com.lansosdk.box;

import java.util.Map;
import java.util.TreeMap;

public class FrameCacheWriter {
    public final int width, height, stride;
    public final TreeMap<Long, String> frames = new TreeMap<>();
    public boolean enabled = false;

    public FrameCacheWriter(int width, int height, int stride) {
        this.width = width;
        this.height = height;
        this.stride = stride;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() { }

    public synchronized void writeFrame(byte[] frame, long timeUs) {
        if (enabled) {
            frames.put(timeUs, FileUtils.writeCacheFile(frame));
        }
    }

    /** the file of the last frame at or before timeUs, or null */
    public synchronized String getFramePath(long timeUs) {
        Map.Entry<Long, String> entry = frames.floorEntry(timeUs);
        return entry == null ? null : entry.getValue();
    }

    public void finish() {
        enabled = false;
    }

    public synchronized void release() {
        for (String path : frames.values()) {
            FileUtils.deleteFile(path);
        }
        frames.clear();
    }
}
