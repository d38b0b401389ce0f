// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the edge blur/crop shader, holding its values only.
package com.lansosdk.box;

public class EdgeFilter {
    public float[] cropRect = new float[4];
    public float edgeBlur, edgeSize, edgeOffset, edgeAlpha = 1.0f;

    public void init() { }

    public void setCropRect(float left, float right, float top, float bottom) {
        cropRect = new float[]{left, right, top, bottom};
    }

    public void setEdgeBlur(float blur) {
        edgeBlur = blur;
    }

    public void setEdgeSize(float size) {
        edgeSize = size;
    }

    public void setEdgeOffset(float offset) {
        edgeOffset = offset;
    }

    public void setEdgeAlpha(float alpha) {
        edgeAlpha = alpha;
    }
}
