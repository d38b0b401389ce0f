/*
 * Tells whether an activity can still be used.
 */
package com.app.aereplace;

import android.app.Activity;
import android.os.Build;

public class ActivityStateUtils {

    /**
     * Neither finishing nor destroyed.
     */
    public static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) return false;
        // isDestroyed exists only from API 17; older versions rely on isFinishing alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
