// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): result of preparing an aex template.
package com.lansosdk.box;

public interface OnAexJsonPrepareListener {
    void onPrepared(boolean success, String errorMessage);
}
