// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): shape of a layer's geometry.
package com.lansosdk.box;

public enum FilterType {
    DEFAULT, RECTANGLE, CAMERA_RECTANGLE
}
