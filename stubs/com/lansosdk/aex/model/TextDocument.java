// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): an AE text layer with its text and keyframes.
package com.lansosdk.aex.model;

import com.lansosdk.aex.model.keyframe.TextKeyframe;

public class TextDocument {
    public TextStyle style = new TextStyle();
    public int width, height;
    public long startTimeUs, durationUs;
    public int frameCount;
    public String text;
    public boolean textChanged = true;
    public final TextKeyframe keyframe = new TextKeyframe();

    /** @return whether the text changed since the last getText */
    public boolean isTextChanged() {
        return textChanged;
    }

    public String getText() {
        textChanged = false;
        return text;
    }

    public TextKeyframe getKeyframe(int frame) {
        return keyframe;
    }
}
