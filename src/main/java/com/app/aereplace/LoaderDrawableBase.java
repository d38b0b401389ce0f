/*
 * Paints a white anti-aliased square and turns it about its centre by rotation plus value; both
 * setters invalidate the drawable, so each animator update redraws it. A subclass supplies the
 * animator, which start creates on first use and reuses afterwards. The drawing area must be set
 * through setAnimatorBounds, because drawBounds starts empty.
 */
package com.app.aereplace;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A loading indicator: a square turned by its animator (rotation, and value, both in degrees).
 */
public abstract class LoaderDrawableBase extends Drawable implements Animatable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect drawBounds = new Rect();
    public float rotation;
    public float value;
    public ValueAnimator animator;

    public LoaderDrawableBase() {
        paint.setColor(Color.WHITE);
    }

    public abstract ValueAnimator createAnimator();

    /**
     * The largest square centred in the bounds.
     */
    public Rect computeBounds(Rect bounds) {
        // For bounds 100 wide and 60 high: size 60, centre (50, 30), giving left 20, top 0, right
        // 80, bottom 60.
        int size = Math.min(bounds.width(), bounds.height());
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public void setAnimatorBounds(Rect bounds) {
        drawBounds.set(bounds);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public void setValue(float value) {
        this.value = value;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the rotation from carrying over into whatever the canvas draws
        // next.
        canvas.save();
        canvas.rotate(rotation + value, drawBounds.exactCenterX(), drawBounds.exactCenterY());
        canvas.drawRect(drawBounds, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        if (animator == null) animator = createAnimator();
        animator.start();
    }

    @Override
    public void stop() {
        // end, unlike cancel, moves the animator to its final value before stopping.
        if (animator != null) animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
