// Stand-in for a missing part of the video SDK's player (a renderer is not rebuilt): player listener.
package com.lansosdk.videoplayer;

public interface OnLSOPlayerVideoSizeChangedListener {
    void onVideoSizeChanged(VideoPlayer player, int width, int height, int sarNum, int sarDen);
}
