/*
 * Collects keyframe tracks for the target's value and rotation properties and turns them into one
 * ObjectAnimator that repeats forever, at 1000 ms per cycle unless setDuration changes it.
 */
package com.app.aereplace;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a repeating animator of a {@link LoaderDrawableBase}'s value and rotation from keyframes.
 */
public class RotationAnimatorBuilder {
    public final LoaderDrawableBase target;
    public final List<PropertyValuesHolder> holders = new ArrayList<>();
    public long duration = 1000;
    public float[] fractions;

    public RotationAnimatorBuilder(LoaderDrawableBase target) {
        this.target = target;
    }

    public RotationAnimatorBuilder setValues(float[] fractions, float... values) {
        // ObjectAnimator drives the target through setValue(float) and setRotation(float), which
        // it finds by these property names.
        holders.add(holder("value", fractions, values));
        return this;
    }

    public RotationAnimatorBuilder setRotations(float[] fractions, float... rotations) {
        holders.add(holder("rotation", fractions, rotations));
        return this;
    }

    public RotationAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Eases each keyframe step in and out.
     */
    public RotationAnimatorBuilder setFractions(float[] fractions) {
        this.fractions = fractions;
        return this;
    }

    public ValueAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Any non-null array set by setFractions turns on easeInOut for the whole animator;
        // without one, the default interpolator is kept.
        if (fractions != null) animator.setInterpolator(AnimationInterpolators.easeInOut());
        return animator;
    }

    public static PropertyValuesHolder holder(String property, float[] fractions, float[] values) {
        // values needs at least as many entries as fractions, or values[i] throws; fractions are
        // points in one cycle, from 0 to 1. Example: fractions {0, 0.5f, 1} with rotations {0,
        // 180, 360} reach 180 halfway through each cycle.
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        return PropertyValuesHolder.ofKeyframe(property, keyframes);
    }
}
