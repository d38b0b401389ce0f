/*
 * Slides the target in from the left: translationX runs from minus the root view's width to zero.
 */
package com.app.aereplace;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class TranslationXAnimator implements AnimatorCreator {
    @Override
    public Animator[] createAnimators(View target) {
        return new Animator[]{ObjectAnimator.ofFloat(target, "translationX", -target.getRootView().getWidth(), 0)};
    }
}
