// Stand-in for a missing part of the video SDK's player (a renderer is not rebuilt): a player over android.media.MediaPlayer.
package com.lansosdk.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public class VideoPlayer {
    public final MediaPlayer player = new MediaPlayer();

    /** decoder options of the SDK's own player; MediaPlayer has none of them */
    public void setOption(int category, String name, long value) { }

    public void setOnPlayerFrameUpdateListener(Object listener) { }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setOnPreparedListener(final OnLSOPlayerPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                listener.onPrepared(VideoPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnLSOPlayerCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                listener.onCompletion(VideoPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnLSOPlayerErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return listener.onError(VideoPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnLSOPlayerInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return listener.onInfo(VideoPlayer.this, what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnLSOPlayerBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                listener.onBufferingUpdate(VideoPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnLSOPlayerSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                listener.onSeekComplete(VideoPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnLSOPlayerVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                // MediaInfo reports only width and height, so this stub always passes a 1:1 sample
                // aspect ratio. The SDK's player passes the stream's own ratio, which is not 1:1
                // for video with non-square pixels.
                listener.onVideoSizeChanged(VideoPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(int positionMs) {
        player.seekTo(positionMs);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** the position in milliseconds, as the SDK's player reports it */
    public int setLanSongPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /**
     * This stub always returns 1, so callers see square pixels. The SDK's player returns the
     * numerator of the stream's sample aspect ratio.
     */
    public int getVideoSarNum() {
        return 1;
    }

    /**
     * This stub always returns 1. The SDK's player returns the denominator of the stream's sample
     * aspect ratio.
     */
    public int getVideoSarDen() {
        return 1;
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }
}
