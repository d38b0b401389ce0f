// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): how a layer is scaled to the composition.
package com.lansosdk.box;

public enum LSOScaleType {
    ORIGINAL, FILL_COMPOSITION, CROP_FILL_COMPOSITION, VIDEO_SCALE_TYPE
}
