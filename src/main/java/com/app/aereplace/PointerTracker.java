/*
 * Extends TouchTracker so coordinates follow one active pointer during multi-touch. DOWN makes the
 * first finger active. Extra fingers are ignored. When the active finger lifts while others
 * remain, another finger takes over and the inherited centerX and centerY are reset to its
 * position. Every event recomputes the active pointer's index before delegating to
 * super.onTouchEvent, and the getActiveX and getActiveY overrides read coordinates at that index.
 */
package com.app.aereplace;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * 跟踪活动指针，重写了 onTouchEvent 以及 getActiveX、getActiveY 方法。
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerTracker extends TouchTracker {
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int activePointerIndex = 0;

    public PointerTracker(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        int action = ev.getAction();
        switch(action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                //新的手指按下了
                //什么都不做，继续使用当前的活动指针
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = PointerCompat.getPointerIndex(ev.getAction());
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    //活动指针对应的手指被抬起
                    //从剩余的手指中选择另一个手指作为活动指针
                    final int newIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    // Resetting the center in the same event makes it refer to the new active
                    // finger from now on.
                    centerX = ev.getX(newIndex);
                    centerY = ev.getY(newIndex);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // With no active pointer, the index lookup below uses pointer id 0 instead.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
        }
        // findPointerIndex gives -1 when the id is not in this event. The index is set before
        // super.onTouchEvent, so any getter call during that call sees this event's index.
        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }

    @Override
    public float getActiveX(MotionEvent event){
        try {
            // getX(int) throws for -1 or an out-of-range index, and the catch then falls back to
            // the first pointer's coordinate.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    public float getActiveY(MotionEvent event){
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
