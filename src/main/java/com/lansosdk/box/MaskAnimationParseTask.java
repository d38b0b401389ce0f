/*
 * Parses an AE JSON source into an LSOMaskAnimation on a background thread. The parsed result is
 * stored first, then prepareAnimation and finishAnimation run in that order. On IOException the
 * stored animation is set to null, both later steps are skipped and an error is logged; other
 * exceptions propagate out of run.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.AeJsonSource;

import java.io.IOException;

/**
 * @hide
 */
public final class MaskAnimationParseTask implements Runnable {
    public LSOMaskAnimation animation;
    public AeJsonSource source;
    public MaskAnimationParseTask(LSOMaskAnimation animation, AeJsonSource source) {
        this.animation = animation;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            LSOMaskAnimation.setParsedAnimation(this.animation, LSOMaskAnimation.parseSource(this.source));
            LSOMaskAnimation.prepareAnimation(this.animation);
            LSOMaskAnimation.finishAnimation(this.animation);
        } catch (IOException e) {
            e.printStackTrace();
            LSOMaskAnimation.setParsedAnimation(this.animation, null);
            LSOLog.e("LSOMaskAnimation parse json videoPath error.");
        }

    }
}
