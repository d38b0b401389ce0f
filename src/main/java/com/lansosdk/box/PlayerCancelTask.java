/*
 * Cancels an Aex player when run: it calls stopPlayback on the held runnable, then the static
 * releaseResources, then writes a log line.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class PlayerCancelTask implements Runnable {
	public LSOAexPlayerRunnable player;
	public PlayerCancelTask(LSOAexPlayerRunnable player) {
		this.player = player;
	}

	@Override
	public final void run() {
		LSOAexPlayerRunnable.stopPlayback(this.player);
		LSOAexPlayerRunnable.releaseResources();
		LSOLog.d("LSOConcatCompositionRender canceled ...");
	}
}
