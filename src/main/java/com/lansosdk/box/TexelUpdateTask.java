/*
 * CropFilter.setTexelScale queues this runnable, which recomputes that filter's texel offset when
 * run.
 */
package com.lansosdk.box;

public final class TexelUpdateTask implements Runnable{
	public CropFilter cropFilter;
	public TexelUpdateTask(CropFilter mCropFilter) {
		cropFilter = mCropFilter;
	}
	@Override
	public final void run() {
		CropFilter.refreshOffset(cropFilter);
	}
}
