// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): where a slot's video starts and how it is scaled.
package com.lansosdk.aex;

import com.lansosdk.box.LSOScaleType;

public class LSOAexOption {
    public long startTimeUs = 0;
    public LSOScaleType scaleType = LSOScaleType.CROP_FILL_COMPOSITION;
}
