package com.app.aereplace;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the animators that bring a list row in.
 */
public interface AnimatorCreator {
    Animator[] createAnimators(View target);
}
