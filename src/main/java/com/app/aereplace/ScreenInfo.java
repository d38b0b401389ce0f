/*
 * Reports the display's width and height in pixels from the system Resources, so no Context is
 * needed; getWidth and getHeight return the same values as getScreenWidth and getScreenHeight.
 */
package com.app.aereplace;

import android.content.res.Resources;

/**
 * The screen size in pixels.
 */
public class ScreenInfo {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }
}
