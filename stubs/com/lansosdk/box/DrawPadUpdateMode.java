// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): draw-pad update mode.
package com.lansosdk.box;

public enum DrawPadUpdateMode {
    AUTO_FLUSH
}
