// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the vertex shape a layer is drawn with.
package com.lansosdk.box;

public class GeometryBuffer {
    public final FilterType shape;

    public GeometryBuffer(FilterType shape) {
        this.shape = shape;
    }
}
