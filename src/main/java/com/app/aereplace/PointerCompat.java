package com.app.aereplace;

import android.view.MotionEvent;

public class PointerCompat {

    /**
     * The index of the pointer that a POINTER_DOWN/UP action is about.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
