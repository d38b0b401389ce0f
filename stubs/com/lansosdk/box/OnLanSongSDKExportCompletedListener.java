// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): listener of the composition views.
package com.lansosdk.box;

public interface OnLanSongSDKExportCompletedListener {
    void onLanSongSDKExportCompleted(String dstPath);
}
