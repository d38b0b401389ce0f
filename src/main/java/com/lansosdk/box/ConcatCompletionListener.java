/*
 * On each timeline tick, calls LSOConcatCompositionRender.updateProgress for the held render; it
 * keeps no state of its own.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class ConcatCompletionListener implements TimelineHandler {
   public LSOConcatCompositionRender render;

   public ConcatCompletionListener(LSOConcatCompositionRender render) {
      this.render = render;
   }

   @Override
   public final void onTick() {
      LSOConcatCompositionRender.updateProgress(this.render);
   }
}
