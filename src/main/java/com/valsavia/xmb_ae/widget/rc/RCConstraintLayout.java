/*
 * A ConstraintLayout that draws its children inside rounded corners or a circle, with an optional
 * stroke, and acts as a Checkable. All shape and check state lives in a RoundHelper created in the
 * constructor. Size changes rebuild the helper's path, dispatchDraw paints the children into a
 * layer that the helper then draws over, and each setter writes helper fields and then
 * invalidates. Touches that begin outside the helper's bounds are refused. Check changes refresh
 * the drawable state and notify the helper's listener.
 */
package com.valsavia.xmb_ae.widget.rc;

import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;

import com.app.aereplace.RoundHelper;
import com.app.aereplace.RoundedView;

/**
 * @desc 可以添加圆角和边框的边框布局\n
 * Widget need round rect corner or border which xml framework not support,
 * using this widget can meet your demand!\n
 */
public class RCConstraintLayout extends ConstraintLayout implements Checkable, RoundedView {

    public RCConstraintLayout(Context context) {
        this(context, null);
    }

    public RCConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // invalidate checks helper for null because it can run during the superclass constructor,
        // before this assignment.
        helper = new RoundHelper();
        helper.init(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The layer must enclose both super.dispatchDraw and helper.draw, so that the helper draws
        // over the children's pixels inside layerRect before restore composites the layer.
        canvas.saveLayer(helper.layerRect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        helper.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A gesture whose ACTION_DOWN falls outside helper.bounds gets false, so neither this
        // layout nor its children receive it. Later events of a gesture that began inside are not
        // checked.
        if (action == MotionEvent.ACTION_DOWN && !helper.bounds.contains((int) event.getX(), (int) event.getY()))
            return false;
        // Down and up refresh the drawable state so pressed visuals follow the touch, and cancel
        // clears the pressed flag before refreshing.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
            refreshDrawableState();
        else if (action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            refreshDrawableState();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // When clipBackground is set, the view's own drawing, including its background, is clipped
        // to clipPath. Otherwise only the children are shaped, in dispatchDraw.
        if (helper.clipBackground) {
            canvas.save();
            canvas.clipPath(helper.clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The helper is told after super has updated the drawable state.
        helper.onDrawableStateChanged(this);
    }

    /**
     * radii holds an x,y pair for each corner: top-left 0-1, top-right 2-3, bottom-right 4-5,
     * bottom-left 6-7. Getters return the first value of the pair, and setters write both.
     */
    public float getBottomLeftRadius() {
        return helper.radii[6];
    }

    public float getBottomRightRadius() {
        return helper.radii[4];
    }

    public int getStrokeColor() {
        return helper.strokeColor;
    }

    public int getStrokeWidth() {
        return helper.strokeWidth;
    }

    public float getTopLeftRadius() {
        return helper.radii[0];
    }

    public float getTopRightRadius() {
        return helper.radii[2];
    }

    @Override
    public void invalidate() {
        if (helper != null)
            helper.onInvalidate(this);
        super.invalidate();
    }

    @Override
    public boolean isChecked() {
        return helper.checked;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The clip path is rebuilt for the new width and height.
        helper.updatePath(this, w, h);
    }

    public void setBottomLeftRadius(int radius) {
        helper.radii[6] = helper.radii[7] = radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        helper.radii[4] = helper.radii[5] = radius;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the state and calls the listener, so calling
        // setChecked(true) twice notifies once.
        if (helper.checked != checked) {
            helper.checked = checked;
            refreshDrawableState();
            if (helper.checkedChangeListener != null)
                helper.checkedChangeListener.onCheckedChanged(this, helper.checked);
        }
    }

    public void setClipBackground(boolean clipBackground) {
        helper.clipBackground = clipBackground;
        invalidate();
    }

    public void setOnCheckedChangeListener(RoundHelper.OnCheckedChangeListener listener) {
        helper.checkedChangeListener = listener;
    }

    /**
     * All eight values are written, so setRadius(12) gives each corner 12 for both x and y, and
     * getTopLeftRadius then returns 12.
     */
    public void setRadius(int radius) {
        for (int i = 0; i < helper.radii.length; i++) {
            helper.radii[i] = radius;
        }
        invalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        helper.roundAsCircle = roundAsCircle;
        invalidate();
    }

    @Override
    public void setStrokeColor(int color) {
        helper.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        helper.strokeWidth = width;
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        helper.radii[0] = helper.radii[1] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        helper.radii[2] = helper.radii[3] = radius;
        invalidate();
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the drawable state and the listener are updated too.
        setChecked(!helper.checked);
    }

    /**
     * Code that writes helper fields directly must call invalidate itself, as each setter here
     * does.
     */
    public RoundHelper helper;
}
