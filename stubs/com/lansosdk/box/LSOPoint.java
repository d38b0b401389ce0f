// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a point on the composition.
package com.lansosdk.box;

public class LSOPoint {
    public float x;
    public float y;

    public LSOPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
