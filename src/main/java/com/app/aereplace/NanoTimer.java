/*
 * Gives elapsed time in milliseconds from the best available clock: nanoseconds since boot on API
 * 17 and later, wall-clock milliseconds before.
 */
package com.app.aereplace;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class NanoTimer {

    /**
     * The factor matches the unit now() returns. For example, on API 17+ a difference of 2,500,000
     * ns gives 2.5 ms. On older versions the factor is 1 because now() is already in milliseconds.
     */
    public static final double NANOS_TO_MILLIS = (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) ? 1 / Math.pow(10, 6) : 1;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long now() {
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            return SystemClock.elapsedRealtimeNanos();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * beginNanos must come from now() on the same device, or the units will not match the factor.
     */
    public static double elapsedMillis(long beginNanos) {
        return (now() - beginNanos) * NANOS_TO_MILLIS;
    }

}
