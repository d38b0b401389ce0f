// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): camera out-draw listener type.
package com.lansosdk.box;

public interface OnEXTCameraOutDrawListener {
}
