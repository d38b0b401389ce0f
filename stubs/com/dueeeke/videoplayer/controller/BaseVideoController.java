// Stand-in for dueeeke DKPlayer's BaseVideoController (under the names the app calls): holds the views laid over
// the player and passes the player's states to them.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.aereplace.PlayerControl;
import com.app.aereplace.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {
    public final List<VideoView> components = new ArrayList<>();
    public PlayerControl playerControl;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    /** Whether to hold playback back (e.g. to warn about a mobile network); true stops start(). */
    public abstract boolean 釰帰纄胝聳两拒鶊澱蝲猟醭跽濱讅();

    /** Lays component over the player (isPrivate: not added as a child view). */
    public void attachTo(VideoView component, boolean isPrivate) {
        components.add(component);
        if (!isPrivate) addView(component.getView());
        if (playerControl != null) component.setPlayerControl(playerControl);
    }

    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
        for (VideoView c : components) c.setPlayerControl(playerControl);
    }

    public void setPlayState(int playState) {
        for (VideoView c : components) c.updatePlayState(playState);
    }

    public void setPlayerState(int playerState) {
        for (VideoView c : components) c.setState(playerState);
    }
}
