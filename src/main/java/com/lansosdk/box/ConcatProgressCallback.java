/*
 * Passes media progress to the concat render along with the current segment index and the segment
 * count, then returns the render's finished flag as the check result.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class ConcatProgressCallback implements MediaListener {
    public LSOConcatCompositionRender render;
    public ConcatProgressCallback(LSOConcatCompositionRender render) {
        this.render = render;
    }

    @Override
    public final boolean check(int progress) {
        this.render.reportProgress(progress, this.render.currentIndex, LSOConcatCompositionRender.getSegmentList(this.render).size());
        return LSOConcatCompositionRender.getFinishedFlag(this.render).get();
    }
}
