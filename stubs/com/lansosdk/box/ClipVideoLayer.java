// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a video layer of an offscreen export, drawing nothing.
package com.lansosdk.box;

public class ClipVideoLayer extends Layer {
    public LSOVideoOption option;
    public LSOScaleType scaleType;
    public long seekUs;

    public ClipVideoLayer(int padWidth, int padHeight, int videoWidth, int videoHeight, DrawPadUpdateMode drawMode) {
        super(padWidth, padHeight, null, drawMode);
        setSourceSize(videoWidth, videoHeight);
    }

    public void setVideoOption(LSOVideoOption option) {
        this.option = option;
    }

    public void setScaleType(LSOScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void seekTo(long timeUs) {
        seekUs = timeUs;
    }

    public void openVideo() { }
    public void updateFrame() { }
    public void renderFrame() { }
}
