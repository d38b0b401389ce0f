/*
 * Wraps four cubic Bezier control-point coordinates in a BezierInterpolator, returned as an
 * Android Interpolator.
 */
package com.app.aereplace;

import android.view.animation.Interpolator;

public class BezierInterpolatorFactory {

    public static Interpolator create(float controlX1, float controlY1,
                                      float controlX2, float controlY2) {
        return new BezierInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
