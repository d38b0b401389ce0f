/*
 * A draggable range selector whose left and right thumbs mark a window inside the track, measured
 * in the same units as absoluteMaxValue. leftValue and rightValue are the shared state that onDraw
 * paints and onTouchEvent changes. Every setter and every whole-window drag passes through
 * setRange, which clamps the window's length and position. Single-thumb drags go through
 * moveLeftThumb or moveRightThumb instead. Touches are ignored until absoluteMaxValue is above
 * zero. The listener hears onRangeStart on press, onRangeUpdated then onRangeChanged on each move,
 * and onRangeEnd then onRangeSettled on release.
 */
package com.valsavia.xmb_ae.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over a piece of music (0 to its length, in ms) with a selected window between two
 * thumbs. The window is at most maxSelectDuration long; with a fixed selection it keeps its
 * length and a drag moves it as a whole.
 */
public class MusicIntercept extends View {
    /**
     * The possible values of pressedThumb; THUMB_WINDOW shifts both ends together.
     */
    public static final int THUMB_NONE = 0;
    public static final int THUMB_LEFT = 1;
    public static final int THUMB_RIGHT = 2;
    public static final int THUMB_WINDOW = 3;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float absoluteMaxValue;
    public float maxSelectDuration;
    /**
     * Above zero it is the window's fixed length; zero or less leaves both thumbs free.
     */
    public float fixedSelectedValue;
    public float leftValue;
    public float rightValue;
    public int pressedThumb = THUMB_NONE;
    public float lastX;
    public ThumbListener thumbListener;

    public interface ThumbListener {
        void onRangeStart(Number minValue, Number maxValue);

        void onRangeChanged(Number minValue, Number maxValue);

        void onRangeUpdated(Number minValue, Number maxValue);

        void onRangeEnd();

        void onRangeSettled(Number minValue, Number maxValue);
    }

    public MusicIntercept(Context context) {
        this(context, null);
    }

    public MusicIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbListener(ThumbListener thumbListener) {
        this.thumbListener = thumbListener;
    }

    public float getSelectedAbsoluteLeftValue() {
        return leftValue;
    }

    public float getSelectedAbsoluteRightValue() {
        return rightValue;
    }

    public void setAbsoluteMaxValue(long maxValue) {
        // A negative length becomes 0, so resetThumbs then leaves an empty window at 0..0.
        absoluteMaxValue = Math.max(maxValue, 0);
        resetThumbs();
    }

    public void setMaxSelectDuration(float duration) {
        maxSelectDuration = duration;
        // Clamps the current window again, keeping its left end where it can: with a 0..30000
        // window and a new limit of 15000, the window becomes 0..15000.
        setRange(leftValue, rightValue);
    }

    /**
     * Fixes the window's length (clamped to the music's length) and puts it at the start.
     */
    public void setFixedSelectedAbsoluteValue(float value) {
        // With zero or less, the fixed length is released and setRange(0, value) clamps the length
        // to 0, leaving an empty window at 0.
        fixedSelectedValue = value;
        setRange(0, value);
    }

    /**
     * The window spans the whole music, as far as the limits allow.
     */
    public void resetThumbs() {
        setRange(0, absoluteMaxValue);
    }

    public void clearSelection() {
        pressedThumb = THUMB_NONE;
        leftValue = 0;
        rightValue = 0;
        invalidate();
    }

    public final void setRange(float left, float right) {
        // With absoluteMaxValue 60000, maxSelectDuration 15000 and no fixed length,
        // setRange(50000, 70000) gives length 20000, cut to 15000. left = max(0, min(50000,
        // 45000)) = 45000, so the window is 45000..60000.
        float length = fixedSelectedValue > 0 ? fixedSelectedValue : right - left;
        if (maxSelectDuration > 0) length = Math.min(length, maxSelectDuration);
        length = Math.min(Math.max(length, 0), absoluteMaxValue);
        // The left end is capped at absoluteMaxValue - length so the right end never runs past the
        // track.
        left = Math.max(0, Math.min(left, absoluteMaxValue - length));
        leftValue = left;
        rightValue = left + length;
        invalidate();
    }

    public final float valueToX(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no length set, every value maps to the left padding, which avoids dividing by zero.
        return getPaddingLeft() + (absoluteMaxValue <= 0 ? 0 : value / absoluteMaxValue * width);
    }

    public final float xToDelta(float dx) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width <= 0 ? 0 : dx / width * absoluteMaxValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The thumb radius is a quarter of the view's height, and both bars are drawn half that
        // thick.
        float thumbRadius = getHeight() / 4f;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(thumbRadius / 2);
        canvas.drawLine(valueToX(0), centerY, valueToX(absoluteMaxValue), centerY, paint);
        paint.setColor(Color.parseColor("#FF8247"));
        canvas.drawLine(valueToX(leftValue), centerY, valueToX(rightValue), centerY, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(valueToX(leftValue), centerY, thumbRadius, paint);
        canvas.drawCircle(valueToX(rightValue), centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is not consumed, so touches go on to the parent.
        if (!isEnabled() || absoluteMaxValue <= 0) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = pickThumb(x);
                // Returning false on the press means no further events of this gesture reach the
                // view.
                if (pressedThumb == THUMB_NONE) return false;
                lastX = x;
                // This stops an enclosing scroller from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (thumbListener != null) thumbListener.onRangeStart(leftValue, rightValue);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == THUMB_NONE) return false;
                // Movement is measured from the previous event, so lastX must advance each time.
                // On a 600 px track with absoluteMaxValue 60000, a 30 px move is a delta of 3000.
                float delta = xToDelta(x - lastX);
                lastX = x;
                if (pressedThumb == THUMB_LEFT && fixedSelectedValue <= 0) {
                    moveLeftThumb(leftValue + delta);
                } else if (pressedThumb == THUMB_RIGHT && fixedSelectedValue <= 0) {
                    moveRightThumb(rightValue + delta);
                } else {
                    // Used for window presses and for any press when the length is fixed. At the
                    // track's ends, setRange keeps the length and stops the shift.
                    setRange(leftValue + delta, rightValue + delta);
                }
                if (thumbListener != null) {
                    thumbListener.onRangeUpdated(leftValue, rightValue);
                    thumbListener.onRangeChanged(leftValue, rightValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == THUMB_NONE) return false;
                pressedThumb = THUMB_NONE;
                if (thumbListener != null) {
                    thumbListener.onRangeEnd();
                    thumbListener.onRangeSettled(leftValue, rightValue);
                }
                return true;
        }
        return false;
    }

    public final int pickThumb(float x) {
        float slop = getHeight() / 2f;
        // When the thumbs overlap, the left one wins because it is tested first.
        if (fixedSelectedValue <= 0) {
            if (Math.abs(x - valueToX(leftValue)) <= slop) return THUMB_LEFT;
            if (Math.abs(x - valueToX(rightValue)) <= slop) return THUMB_RIGHT;
        }
        // The window's hit area reaches slop past each end.
        return x >= valueToX(leftValue) - slop && x <= valueToX(rightValue) + slop ? THUMB_WINDOW : THUMB_NONE;
    }

    public final void moveLeftThumb(float value) {
        // The left end stays between max(0, right - maxSelectDuration) and rightValue. With right
        // at 20000 and a limit of 15000, a drag to 1000 stops at 5000.
        float min = maxSelectDuration > 0 ? rightValue - maxSelectDuration : 0;
        leftValue = Math.max(Math.max(0, min), Math.min(value, rightValue));
        invalidate();
    }

    public final void moveRightThumb(float value) {
        // The right end stays between leftValue and the smaller of absoluteMaxValue and left +
        // maxSelectDuration.
        float max = maxSelectDuration > 0 ? leftValue + maxSelectDuration : absoluteMaxValue;
        rightValue = Math.min(Math.min(absoluteMaxValue, max), Math.max(value, leftValue));
        invalidate();
    }
}
