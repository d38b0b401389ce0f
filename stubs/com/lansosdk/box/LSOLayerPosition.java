// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): preset layer positions.
package com.lansosdk.box;

public enum LSOLayerPosition {
    NONE, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, LEFT, RIGHT, TOP, BOTTOM, CENTER
}
