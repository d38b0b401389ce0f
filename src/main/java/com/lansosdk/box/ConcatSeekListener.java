/*
 * Handles a seek for the concat render. It records seekTarget first, so the target is set before
 * seekToTimeUs runs and playback resumes.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class ConcatSeekListener implements RenderHandler {
   public LSOConcatCompositionRender render;

   public ConcatSeekListener(LSOConcatCompositionRender render) {
      this.render = render;
   }

   @Override
   public final void onSeek(long timeUs, long seekTarget) {
      LSOConcatCompositionRender.getSeekTarget(this.render).set(seekTarget);
      this.render.seekToTimeUs(timeUs);
      this.render.resume();
   }
}
