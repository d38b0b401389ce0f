// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): whether a video can go the SDK's fast slicing way.
package com.lansosdk.box;

public class SliceChecker {
    public final String videoPath;
    public MediaInfo2 info;

    public SliceChecker(String videoPath) {
        this.videoPath = videoPath;
    }

    /** A video the probe can read, with a picture stream, can be sliced. */
    public boolean check() {
        info = new MediaInfo2(videoPath);
        return info.prepare() && info.hasVideo();
    }

    /** Registers the file, so a second asset of the same file skips the check. */
    public void prepare() {
        TaskRegistry.getInstance().addTask(videoPath, MediaUtils.getCodecLevel(info), null);
    }
}
