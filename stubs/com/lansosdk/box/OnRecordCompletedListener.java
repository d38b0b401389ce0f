// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): recorder listener.
package com.lansosdk.box;

public interface OnRecordCompletedListener {
    void onRecordCompleted(String path);
}
