package com.app.aereplace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shape of a rounded-corner layout: corner radii (x,y pairs from top-left clockwise) or a circle,
 * the clip path and touch area built from the view's size and padding, and an optional border.
 */
public class RoundedShape {
    public float[] radii = new float[8];
    public Path clipPath = new Path();
    /** What lies outside the clip path, cut away on each draw; built with it. */
    public Path outside = new Path();
    public final PorterDuffXfermode cutOut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public RectF bounds = new RectF();
    public Region touchRegion = new Region();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean clipBackground;
    public boolean roundAsCircle;
    public boolean checked;
    public boolean pressed;
    public int strokeColor = Color.WHITE;
    public int strokeWidth;
    public OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    /**
     * Starts square-cornered, without a border, unclipped.
     */
    public void init(Context context, AttributeSet attrs) {
        paint.setColor(Color.WHITE);
    }

    public void updateBounds(View view, int w, int h) {
        bounds.set(0, 0, w, h);
        RectF area = new RectF(view.getPaddingLeft(), view.getPaddingTop(),
                w - view.getPaddingRight(), h - view.getPaddingBottom());
        clipPath.reset();
        if (roundAsCircle) {
            float radius = Math.min(area.width(), area.height()) / 2;
            clipPath.addCircle(area.centerX(), area.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(area, radii, Path.Direction.CW);
        }
        touchRegion.setPath(clipPath, new Region((int) area.left, (int) area.top, (int) area.right, (int) area.bottom));
        outside.reset();
        outside.addRect(bounds, Path.Direction.CW);
        outside.op(clipPath, Path.Op.DIFFERENCE);
    }

    public void refresh(View view) {
        updateBounds(view, view.getWidth(), view.getHeight());
    }

    /**
     * A pressed view draws its border lighter.
     */
    public void updateDrawableState(View view) {
        if (pressed != view.isPressed()) {
            pressed = view.isPressed();
            view.invalidate();
        }
    }

    /**
     * Cuts away what lies outside the clip path, then draws the border on it.
     */
    public void drawBorder(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(cutOut);
        canvas.drawPath(outside, paint);
        paint.setXfermode(null);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            paint.setAlpha(pressed ? 160 : Color.alpha(strokeColor));
            canvas.drawPath(clipPath, paint);
            paint.setColor(Color.WHITE);
        }
    }
}
