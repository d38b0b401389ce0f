// Stand-in for jaygoo's RangeSeekBar (under the obfuscated names the app calls): a bar drawn in code with one
// thumb, or two once a range value is set; dragging reports to the SeekBarListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.aereplace.SeekBarListener;

public class RangeSeekBar extends View {
    public float min = 0, max = 100, left = 0, right = 100;
    public boolean rangeMode, draggingLeft;
    public int progressColor = 0xFF3399FF, progressDefaultColor = 0xFFD7D7D7;
    public SeekBarListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to the super constructor; the library reads its mode, range and
     * colours from them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnRangeChangedListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressDefaultColor(int color) {
        progressDefaultColor = color;
        invalidate();
    }

    /** Sets the single thumb's value. */
    public void setValue(float value) {
        left = clamp(value);
        changed(false);
    }

    /** Sets the range of values. */
    public void 槕阠籽榋崐蠶预昀爐篐褨劵泼啄(float min, float max) {
        this.min = min;
        // A max below min is raised to min instead of being rejected, while the library's range
        // setter throws when max is not greater than min.
        this.max = Math.max(min, max);
        left = clamp(left);
        right = clamp(right);
        invalidate();
    }

    /** Sets both thumbs (range mode). */
    public void 慺膔窈欝螹褧韸礘紌餧栶(float leftValue, float rightValue) {
        // Range mode is switched on only here, by the two-value setter, and never off again; the
        // library takes single or range mode from its XML mode attribute.
        rangeMode = true;
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        changed(false);
    }

    public float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    public void changed(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, rangeMode ? right : left, fromUser);
    }

    public float toX(float value) {
        float r = getHeight() / 2f;
        return r + (getWidth() - 2 * r) * (max == min ? 0 : (value - min) / (max - min));
    }

    public float toValue(float x) {
        float r = getHeight() / 2f, w = getWidth() - 2 * r;
        return clamp(min + (w <= 0 ? 0 : (x - r) / w) * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = y * 0.6f;
        paint.setColor(progressDefaultColor);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(toX(rangeMode ? left : min), y, toX(rangeMode ? right : left), y, paint);
        canvas.drawCircle(toX(left), y, r, paint);
        if (rangeMode) canvas.drawCircle(toX(right), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = !rangeMode || Math.abs(x - toX(left)) <= Math.abs(x - toX(right));
                if (listener != null) listener.onStartTracking(this, draggingLeft);
                // fall through: the press moves the thumb too
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    left = rangeMode ? Math.min(toValue(x), right) : toValue(x);
                } else {
                    right = Math.max(toValue(x), left);
                }
                changed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTracking(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
