/*
 * Supplies an ease-in-out interpolator built by a factory from fixed cubic bezier control points.
 */
package com.app.aereplace;

import android.view.animation.Interpolator;

public class AnimationInterpolators {

  // Cubic bezier ease-in-out curve
  public static Interpolator easeInOut() {
    return BezierInterpolatorFactory.create(0.42f, 0, 0.58f, 1.0f);
  }
}
