/*
 * Cancels a concat render when run: it stops the given render, then calls the static clearPending,
 * then logs the cancel.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class ConcatCancelTask implements Runnable {
	public LSOConcatCompositionRender render;
	public ConcatCancelTask(LSOConcatCompositionRender render) {
		this.render = render;
	}

	@Override
	public final void run() {
		LSOConcatCompositionRender.stopRender(this.render);
		LSOConcatCompositionRender.clearPending();
		LSOLog.d("LSOConcatCompositionRender canceled ...");
	}
}
