package com.app.aereplace;

import android.view.View;
import android.view.animation.Animation;

/**
 * A view laid over the player by its controller (BaseVideoController.attachTo). States are the player's: -1
 * error, 0 idle, 3 playing, 4 paused.
 */
public interface VideoView {
    View getView();

    void setPlayerControl(PlayerControl playerControl);

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void updatePlayState(int playState);

    void setState(int playerState);

    void setScreenSize(int duration, int position);

    void setLocked(boolean locked);
}
