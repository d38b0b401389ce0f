package com.app.aereplace;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one audio file at a time for a screen that hears completion and errors; the playing goes
 * through {@link SharedAudioPlayer}.
 */
public class AudioPlayer {
    public final Context context;
    public final MediaPlayer.OnCompletionListener completionListener;
    public final MediaPlayer.OnErrorListener errorListener;

    public <L extends MediaPlayer.OnCompletionListener & MediaPlayer.OnErrorListener> AudioPlayer(Context context, L listener) {
        this.context = context;
        this.completionListener = listener;
        this.errorListener = listener;
    }

    /**
     * Stops what plays and plays path from its start; a file that cannot be played is reported to
     * the error listener.
     */
    public void play(String path) {
        SharedAudioPlayer player = SharedAudioPlayer.getInstance();
        try {
            if (player.load(path, completionListener, null) == null) {
                throw new IllegalStateException("cannot load " + path);
            }
            player.player.setOnErrorListener(errorListener);
            player.play();
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onError(player.player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void release() {
        SharedAudioPlayer.getInstance().release();
    }
}
