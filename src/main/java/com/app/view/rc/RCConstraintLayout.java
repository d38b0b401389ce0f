/*
 * A ConstraintLayout whose rounded outline, border, clipping, touch area and checked state all
 * live in a RoundedShape built from the XML attributes in the constructor. onSizeChanged hands
 * each new size to the shape, and drawing reads its bounds, clip path and border. Every setter
 * writes a shape field and then calls invalidate, which first lets the shape refresh from this
 * view. Checked state is stored in the shape, and changes go through setChecked so the drawable
 * state and listener follow.
 */
package com.app.view.rc;

import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;

import com.app.aereplace.RoundCornerView;
import com.app.aereplace.RoundedShape;

public class RCConstraintLayout extends ConstraintLayout implements Checkable, RoundCornerView {
    /**
     * radii holds an x/y pair per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as the setters write them; each getter returns the first value of its pair.
     */
    public RoundedShape shape;

    public RCConstraintLayout(Context context) {
        this(context, null);
    }

    public RCConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape = new RoundedShape();
        shape.init(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer the size of shape.bounds, and the border is drawn
        // after them so it sits on top before restore composites the layer back.
        canvas.saveLayer(shape.bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        shape.drawBorder(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Touches starting outside the rounded region are ignored
        if (action == MotionEvent.ACTION_DOWN
                && !shape.touchRegion.contains((int) ev.getX(), (int) ev.getY()))
            return false;
        // Refreshing on DOWN and UP makes drawableStateChanged run and pass the new state to the
        // shape; CANCEL clears the pressed flag first so a cancelled press does not stay shown.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                refreshDrawableState();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                refreshDrawableState();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        // With clipBackground set, the entire view draw, background included, is limited to
        // shape.clipPath; save and restore keep that clip from reaching later drawing.
        if (shape.clipBackground) {
            canvas.save();
            canvas.clipPath(shape.clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        shape.updateDrawableState(this);
    }

    public float getBottomLeftRadius() {
        return shape.radii[6];
    }

    public float getBottomRightRadius() {
        return shape.radii[4];
    }

    public int getStrokeColor() {
        return shape.strokeColor;
    }

    public int getStrokeWidth() {
        return shape.strokeWidth;
    }

    public float getTopLeftRadius() {
        return shape.radii[0];
    }

    public float getTopRightRadius() {
        return shape.radii[2];
    }

    @Override
    public void invalidate() {
        // The null check covers any call made while the superclass constructor is still running,
        // before shape is assigned.
        if (shape != null)
            shape.refresh(this);
        super.invalidate();
    }

    @Override
    public boolean isChecked() {
        return shape.checked;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shape.updateBounds(this, w, h);
    }

    public void setBottomLeftRadius(int radius) {
        // Both values of the corner's pair get the same radius, so for example
        // setBottomLeftRadius(12) gives a 12 by 12 corner.
        shape.radii[7] = shape.radii[6] = radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        shape.radii[5] = shape.radii[4] = radius;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener fires only on a real
        // change.
        if (shape.checked != checked) {
            shape.checked = checked;
            refreshDrawableState();
            if (null != shape.checkedChangeListener)
                shape.checkedChangeListener.onCheckedChanged(this, shape.checked);
        }
    }

    public void setClipBackground(boolean clipBackground) {
        shape.clipBackground = clipBackground;
        invalidate();
    }

    public void setOnCheckedChangeListener(RoundedShape.OnCheckedChangeListener listener) {
        shape.checkedChangeListener = listener;
    }

    /**
     * Writes every entry, so all four corners get equal x and y radii.
     */
    public void setRadius(int radius) {
        for (int i = 0; i < shape.radii.length; i++)
            shape.radii[i] = radius;
        invalidate();
    }

    public void setRoundAsCircle(boolean v) {
        shape.roundAsCircle = v;
        invalidate();
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        shape.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        shape.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        shape.radii[1] = shape.radii[0] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        shape.radii[3] = shape.radii[2] = radius;
        invalidate();
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the drawable state refresh and the listener call happen as
        // for a direct set.
        setChecked(!shape.checked);
    }
}
