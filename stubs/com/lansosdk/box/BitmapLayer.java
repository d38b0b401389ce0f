// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a picture layer of an offscreen render, drawing nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class BitmapLayer extends Layer {
    public Bitmap bitmap;
    public LSOScaleType scaleType;

    public BitmapLayer(Bitmap bitmap, int padWidth, int padHeight, LanSongFilter filter, DrawPadUpdateMode drawMode) {
        super(padWidth, padHeight, filter, drawMode);
        this.bitmap = bitmap;
    }

    public void setRotate(int angle) {
        setRotate((float) angle);
    }

    public void setScaledValue(int width, int height) {
        setScaledValue((float) width, (float) height);
    }

    public void setScaleType(LSOScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void updateFrame() { }
    public void drawContent() { }
    public void renderFrame() { }
}
