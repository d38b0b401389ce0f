// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): PlayerController's completion listener.
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerCompletionListener;
import com.lansosdk.videoplayer.VideoPlayer;

public class CompletionAdapter implements OnLSOPlayerCompletionListener {
    public final PlayerController controller;

    public CompletionAdapter(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(VideoPlayer player) {
        controller.isStarted = false;
    }
}
