/*
 * Converts between dp and pixels with the system display density, rounding half up: at density 3,
 * 4.5dp gives 13.5 + 0.5, truncated to 14px. dp and dip2px are other names for dp2px.
 */
package com.app.aereplace;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
