// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): what an MV layer does at its end.
package com.lansosdk.box;

public enum MVLayerENDMode {
    LOOP, INVISIBLE
}
