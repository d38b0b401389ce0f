/*
 * Loader drawable whose animator bounds follow the drawable's bounds and whose animation comes
 * from RotationAnimatorBuilder.
 */
package com.app.aereplace;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public class RotatingLoaderDrawable extends LoaderDrawableBase {

    @Override
    public void onBoundsChange(Rect bounds) {
        setAnimatorBounds(computeBounds(bounds));
    }

    @Override
    public ValueAnimator createAnimator() {
        float[] percentTimes = new float[] { 0, 0.5f, 1 };
        RotationAnimatorBuilder builder = new RotationAnimatorBuilder(this);
        // With keyframes at 0, half and end over 1200 ms, the values reach -180 by the midpoint,
        // while the rotations hold 0 until then and reach -180 at the end.
        builder.setValues(percentTimes, 0, -180, -180);
        builder.setRotations(percentTimes, 0, 0, -180);
        builder.setDuration(1200);
        builder.setFractions(percentTimes);
        return builder.build();
    }

}
