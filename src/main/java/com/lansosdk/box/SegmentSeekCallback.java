/*
 * Divides progress by sourceCount with integer division, so 90 over 3 sources reports 30, and
 * returns the negated started flag.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class SegmentSeekCallback implements MediaListener {
	public LSOSegmentAsset asset;
	public SegmentSeekCallback(LSOSegmentAsset asset) {
		this.asset = asset;
	}

	@Override
	public final boolean check(int progress) {
		this.asset.sendCompressProgress(progress / this.asset.sourceCount);
		return !LSOSegmentAsset.getStartedFlag(this.asset).get();
	}
}
