// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): PlayerController's seek listener.
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerSeekCompleteListener;
import com.lansosdk.videoplayer.VideoPlayer;

public class SeekCompleteAdapter implements OnLSOPlayerSeekCompleteListener {
    public final PlayerController controller;

    public SeekCompleteAdapter(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekComplete(VideoPlayer player) { }
}
