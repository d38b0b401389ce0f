/*
 * Drives audio for one file through an AudioSegmentPlayer and maps incoming times with a
 * PlaybackClock. It starts paused; start and resume clear paused, and seekTo acts only while
 * unpaused. A seek that arrives while the player is busy is stored in pendingSeekTime, and resume
 * replays it.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @hide
 */
public final class PlaybackController extends LSOObject {
	public String path;
	public AudioSegmentPlayer player;
	public PlaybackClock timeMapper;
	public AtomicBoolean paused = new AtomicBoolean(false);
	public boolean skipNextFrame;
	public float playbackRate = 1.0F;
	public boolean wasPlaying;
	public long totalDuration;
	public long duration = 0L;
	public long lastPosition = 0L;
	public long pendingSeekTime = -1L;
	public AtomicBoolean stopped = new AtomicBoolean(false);

	public PlaybackController(String path, long totalDuration) {
		this.path = path;
		this.paused.set(true);
		this.totalDuration = totalDuration;
		this.duration = totalDuration;
		this.timeMapper = new PlaybackClock(totalDuration);
		this.player = new AudioSegmentPlayer(this.path, this.duration);
		this.player.prepare();
		if(this.paused.get()) {
			this.player.pause();
		}

	}

	public final String getPath() {
		return this.path;
	}

	public final void seekTo(long timeUs) {
		if(!this.paused.get() && this.player != null) {
			if(timeUs < 0L) {
				return;
			}

			// A negative mapped time pauses the player if it was playing. A busy player defers the
			// seek unless the clock's seeking flag is set, and that flag is then cleared.
			long mappedTime = this.timeMapper.wrapTime(timeUs);
			if(mappedTime < 0L) {
				if(this.wasPlaying) {
					this.player.pause();
					this.wasPlaying = false;

				}
			} else {
				if(this.player.isBusy()) {
					if(!this.timeMapper.seeking.get()) {
						this.pendingSeekTime = mappedTime;
						return;
					}

					this.timeMapper.seeking.set(false);
				}

				this.player.seekTo(mappedTime);
				this.player.play();
				this.wasPlaying = true;
			}
		}
	}

	public final void pause() {
		// Does not set paused, so seekTo still acts after this call; instead it pins the clock and
		// mutes the player.
		this.stopped.set(true);
		this.timeMapper.setPinned(true);
		this.player.setMuted(true);
	}

	public final void start() {
		if(this.paused.get()) {
			this.paused.set(false);
			this.player.play();
		}
	}

	public final void resume() {
		if(this.paused.get()) {
			this.paused.set(false);
			// Seeks but does not call play, and pendingSeekTime is not reset here.
			long seekTime = this.pendingSeekTime;
			if(seekTime >= 0L) {
				this.player.seekTo(seekTime);
			}
		}
	}

	public final void clearSkipFlag() {
		this.skipNextFrame = false;
	}

	@Override
	public final void release() {
		super.release();
		if(this.player != null) {
			this.player.release();
			this.player = null;
		}

	}
}
