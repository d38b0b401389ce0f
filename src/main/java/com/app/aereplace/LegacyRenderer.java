package com.app.aereplace;

import android.content.Context;

/**
 * Keeps a {@link Renderer}'s configuration and switch; the frames fit in a rows x cols sheet of
 * baseW x baseH cells.
 */
public class LegacyRenderer extends Renderer {
    public final Context context;
    public int[] config = new int[10];
    public boolean enabled;

    public LegacyRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void configure(int minMill, int maxMill, int numerator, int denominator, int numFrames, int rows, int cols, int baseW, int baseH, int looping) {
        config = new int[]{minMill, maxMill, numerator, denominator, numFrames, rows, cols, baseW, baseH, looping};
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isAvailable() {
        return context != null;
    }

    /**
     * 0 off, 1 on.
     */
    @Override
    public int getState() {
        return enabled ? 1 : 0;
    }

    /**
     * The sheet size: rows * cols * baseW * baseH.
     */
    @Override
    public int getMaxSize() {
        return config[5] * config[6] * config[7] * config[8];
    }
}
