// Stand-in for dueeeke DKPlayer's VideoView (under the obfuscated names the app calls): plays a URL with
// MediaPlayer on a TextureView and reports its states to the listeners and the controller's views.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.app.aereplace.PlayerControl;
import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout implements PlayerControl, TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;

    /** Play-state listener. */
    public interface u99f6u7c5eu6260u8e33u7222u5003u9ef5u9e23u9e8fu6a57u86c4u7c3a {
        /** Player (screen) state: normal, full screen … */
        void 蕛歮暩釥趝鎍羌餺侼覞轢狳撐毎(int playerState);

        /** Play state: STATE_*. */
        void 駶籞扠踳爢倃黵鸣麏橗蛄簺(int playState);
    }

    /**
     * Listeners only ever get the play-state call; the player-state method is never called here,
     * as this player has no full-screen switch like the library's.
     */
    public final List<u99f6u7c5eu6260u8e33u7222u5003u9ef5u9e23u9e8fu6a57u86c4u7c3a> listeners = new ArrayList<>();
    public BaseVideoController controller;
    public MediaPlayer player;
    public Surface surface;
    public String url;
    public boolean looping;
    /**
     * Only stored: the picture is never scaled or cropped by it, while the library applies the
     * scale type to its render view.
     */
    public int screenScaleType;
    public int playState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerControl(this);
            controller.setPlayerState(PLAYER_NORMAL);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Adds a state listener. */
    public void 沸臯疱匸袳蓚饙睍墰(u99f6u7c5eu6260u8e33u7222u5003u9ef5u9e23u9e8fu6a57u86c4u7c3a listener) {
        listeners.add(listener);
    }

    public void start() {
        if (player != null) {
            if (playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
                player.start();
                setPlayState(STATE_PLAYING);
            }
            return;
        }
        if (url == null || (controller != null && controller.釰帰纄胝聳两拒鶊澱蝲猟醭跽濱讅())) return;
        // Always plays through Android's MediaPlayer, where the library takes its player from a
        // configurable player factory.
        player = new MediaPlayer();
        player.setLooping(looping);
        if (surface != null) player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(url);
            setPlayState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("VideoView", "cannot play " + url, e);
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (player != null && playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Releases the player. */
    public void 軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽() {
        if (player != null) {
            player.release();
            player = null;
        }
        setPlayState(STATE_IDLE);
    }

    /** Back press: true when the player used it (leaving full screen); this player has none. */
    public boolean 峵睯稌峁轔枕铒斱昱壵芣猋且邸薜() {
        return false;
    }

    @Override
    public void togglePlay() {
        if (playState == STATE_PLAYING) {
            pause();
        } else {
            start();
        }
    }

    public void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        for (u99f6u7c5eu6260u8e33u7222u5003u9ef5u9e23u9e8fu6a57u86c4u7c3a l : new ArrayList<>(listeners)) {
            l.駶籞扠踳爢倃黵鸣麏橗蛄簺(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
