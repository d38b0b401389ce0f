// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): listener of the composition views.
package com.lansosdk.box;

import java.util.List;

public interface OnLanSongSDKAddVideoProgressListener {
    void onAddVideoProgress(int percent, int index, int total);

    void onAddVideoCompleted(List<LSOLayer> layers, boolean success);
}
