package com.app.aereplace;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows a touch: the position of the pointer it tracks after each event.
 */
public abstract class TouchTracker {
    public final Context context;
    public float centerX;
    public float centerY;

    public TouchTracker(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        centerX = getActiveX(ev);
        centerY = getActiveY(ev);
        return true;
    }

    public float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    public float getActiveY(MotionEvent ev) {
        return ev.getY();
    }
}
