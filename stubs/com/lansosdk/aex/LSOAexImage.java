// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): a picture or video slot of an aex template.
package com.lansosdk.aex;

import com.lansosdk.box.MediaInfo2;

public class LSOAexImage {
    public final String id;
    public int width, height;
    public float startTimeS, durationS;
    public final boolean video;
    public String updatePath;
    public LSOAexOption option;

    public LSOAexImage(String id, int width, int height, float startTimeS, float durationS, boolean video) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.startTimeS = startTimeS;
        this.durationS = durationS;
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    /** @return false, keeping the old path, when the file is no picture or video that can be read */
    public boolean updatePath(String path, LSOAexOption option) {
        MediaInfo2 info = new MediaInfo2(path);
        if (!info.prepare() || !info.hasVideo()) {
            return false;
        }
        updatePath = path;
        this.option = option;
        return true;
    }
}
