/*
 * Eases animations along a cubic bezier: the constructor builds a path interpolator once from the
 * four control coordinates, and each getInterpolation call maps the input fraction through it.
 */
package com.app.aereplace;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * A cubic bezier easing curve from (0,0) to (1,1).
 */
public class BezierInterpolator implements Interpolator {
    public final Interpolator curve;

    public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        curve = PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
