/*
 * Resolves the asset's backgroundVideoPath with an AudioPathResolver, stores the result in
 * mvSourcePath, then calls clearLoaderThread on the asset.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class SegmentParseTask implements Runnable {
	public LSOSegmentAsset asset;
	public SegmentParseTask(LSOSegmentAsset asset) {
		this.asset = asset;
	}

	@Override
	public final void run() {
		AudioPathResolver resolver = new AudioPathResolver();
		this.asset.mvSourcePath = resolver.resolve(this.asset.backgroundVideoPath);
		LSOSegmentAsset.clearLoaderThread(this.asset);
	}
}
