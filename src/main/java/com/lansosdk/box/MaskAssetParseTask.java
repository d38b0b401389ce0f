/*
 * Parses the source into the asset's animationData, then runs prepareAsset and finishAsset in that
 * order. An IOException sets animationData to null, skips both steps and logs an error.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.AeJsonSource;

import java.io.IOException;

/**
 * @hide
 */
public final class MaskAssetParseTask implements Runnable {
	public LSOMaskAnimationAsset asset;
	public AeJsonSource source;
	public MaskAssetParseTask(LSOMaskAnimationAsset asset, AeJsonSource source) {
		this.asset = asset;
		this.source = source;
	}

	@Override
	public final void run() {
		try {
			this.asset.animationData = LSOMaskAnimationAsset.parseSource(this.source);
			LSOMaskAnimationAsset.prepareAsset(this.asset);
			LSOMaskAnimationAsset.finishAsset(this.asset);
		} catch (IOException e) {
			e.printStackTrace();
			this.asset.animationData = null;
			LSOLog.e("LSOMaskAnimation parse json videoPath error.");
		}

	}
}
