// Stand-in for a missing part of the video SDK's player (a renderer is not rebuilt): player listener.
package com.lansosdk.videoplayer;

public interface OnLSOPlayerSeekCompleteListener {
    void onSeekComplete(VideoPlayer player);
}
