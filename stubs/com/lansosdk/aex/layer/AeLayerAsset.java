// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): a picture or video layer of an AE template; frames not decoded.
package com.lansosdk.aex.layer;

import com.lansosdk.aex.LSOAexOption;
import com.lansosdk.aex.model.keyframe.TextKeyframe;
import com.lansosdk.box.MediaInfo2;

public class AeLayerAsset {
    public int width, height;
    public String path;
    public long startTimeUs, durationUs;
    public int frameCount;
    public Object imageAsset;
    public Object videoAsset;
    public MediaInfo2 videoInfo;
    public LSOAexOption scaleOption = new LSOAexOption();
    public final TextKeyframe keyframe = new TextKeyframe();

    public boolean isEnabled() {
        return imageAsset != null || videoAsset != null;
    }

    public String getImagePath() {
        return path;
    }

    public int getVideoWidth() {
        return info().vWidth;
    }

    public int getVideoHeight() {
        return info().vHeight;
    }

    public int getVideoRotation() {
        return info().vRotateAngle;
    }

    public void readVideoFrame(byte[] frame, long timeUs) { }

    public TextKeyframe getKeyframe(int frame) {
        return keyframe;
    }

    private MediaInfo2 info() {
        if (videoInfo == null) {
            videoInfo = new MediaInfo2(path);
            videoInfo.prepare();
        }
        return videoInfo;
    }
}
