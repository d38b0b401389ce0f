// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): colour and visible-area values of an MV layer.
package com.lansosdk.box;

import android.graphics.PointF;

public class LayerEffect {
    public float red = 1f, green = 1f, blue = 1f, alpha = 1f;

    public void setRed(float value) {
        red = value;
    }

    public void setGreen(float value) {
        green = value;
    }

    public void setBlue(float value) {
        blue = value;
    }

    public void setAlpha(float value) {
        alpha = value;
    }

    public void setVisibleCircle(float radius, PointF center) { }
    public void setVisibleCircleBorder(float width, float red, float green, float blue, float alpha) { }
    public void setVisibleRect(float startX, float endX, float startY, float endY) { }
    public void setVisibleRectBorder(float width, float red, float green, float blue, float alpha) { }
    public void release() { }
}
