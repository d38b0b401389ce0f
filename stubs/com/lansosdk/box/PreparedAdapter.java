// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): PlayerController's prepared listener.
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerPreparedListener;
import com.lansosdk.videoplayer.VideoPlayer;

public class PreparedAdapter implements OnLSOPlayerPreparedListener {
    public final PlayerController controller;

    public PreparedAdapter(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(VideoPlayer player) {
        controller.isReady = true;
        controller.isStarted = true;
    }
}
