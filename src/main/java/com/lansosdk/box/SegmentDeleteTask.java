/*
 * Deletes the file at the asset's mvSourcePath through FileUtils when run.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class SegmentDeleteTask implements Runnable {
	public LSOSegmentAsset asset;
	public SegmentDeleteTask(LSOSegmentAsset asset) {
		this.asset = asset;
	}

	@Override
	public final void run() {
		FileUtils.deleteFile(this.asset.mvSourcePath);
	}
}
