/*
 * Reports progress offset by loadProgress using integer division: loadProgress 50, progress 90 and
 * sourceCount 2 give 95. It returns the negation of the asset's started flag, and sourceCount must
 * be nonzero.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class SegmentOffsetSeekCallback implements MediaListener {
    public LSOSegmentAsset asset;

    public SegmentOffsetSeekCallback(LSOSegmentAsset asset) {
        this.asset = asset;
    }

    @Override
    public final boolean check(int progress) {
        this.asset.sendCompressProgress(this.asset.loadProgress + progress / this.asset.sourceCount);
        return !LSOSegmentAsset.getStartedFlag(this.asset).get();
    }
}
