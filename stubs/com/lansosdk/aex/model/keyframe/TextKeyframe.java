// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): one keyframe of an AE layer.
package com.lansosdk.aex.model.keyframe;

public class TextKeyframe {
    public float positionX, positionY;
    public float scaleX = 1f, scaleY = 1f;
    public float rotation;
    public float opacity = 1f;
    public boolean visible = true;
}
