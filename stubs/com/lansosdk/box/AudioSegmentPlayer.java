// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): plays an audio file's cut range with MediaPlayer.
package com.lansosdk.box;

import android.media.MediaPlayer;

public class AudioSegmentPlayer {
    public final String path;
    public final long durationUs;
    public MediaPlayer player;
    public long cutStartUs = 0, cutEndUs;
    public float volume = 1f;
    public boolean muted = false;
    public volatile boolean busy = false;

    public AudioSegmentPlayer(String path, long durationUs) {
        this.path = path;
        this.durationUs = durationUs;
        this.cutEndUs = durationUs;
    }

    public void prepare() {
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            LSOLog.e("AudioSegmentPlayer cannot play " + path, e);
            player = null;
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isBusy() {
        return busy;
    }

    /** @param timeUs time inside the cut range */
    public void seekTo(long timeUs) {
        // MediaPlayer.seekTo takes milliseconds and returns before the seek finishes, so busy only
        // covers the call itself; for example, a cut start of 2,000,000 µs plus a timeUs of
        // 500,000 seeks to 2500 ms.
        if (player != null) {
            busy = true;
            player.seekTo((int) ((cutStartUs + timeUs) / 1000));
            busy = false;
        }
    }

    public void play() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setCutRange(long startUs, long endUs) {
        cutStartUs = startUs;
        cutEndUs = endUs;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void applyVolume() {
        if (player != null) {
            float level = muted ? 0f : volume;
            player.setVolume(level, level);
        }
    }
}
