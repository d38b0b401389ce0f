/*
 * Abstract renderer contract with a factory that picks an implementation by the device's Android
 * SDK level.
 */
package com.app.aereplace;

import android.content.Context;
import android.os.Build;

public abstract class Renderer {
    public abstract void configure(int minMill, int maxMill, int numerator, int denominator, int numFrames, int rows, int cols, int baseW, int baseH, int looping);

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isEnabled();

    public abstract boolean isAvailable();

    public abstract int getState();

    public abstract int getMaxSize();

    public static Renderer create(Context context) {
        // Below Gingerbread the legacy class is used, below Ice Cream Sandwich the compat class,
        // and on Ice Cream Sandwich and later the modern one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyRenderer(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new CompatRenderer(context);
        } else {
            return new ModernRenderer(context);
        }
    }
}
