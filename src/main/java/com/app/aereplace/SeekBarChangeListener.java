/*
 * Adapts SeekBar callbacks so a subclass implements only onProgressChanged(int): each progress
 * change is forwarded without the SeekBar and fromUser flag, and touch start and stop are ignored.
 */
package com.app.aereplace;

import android.widget.SeekBar;

/**
 * A SeekBar listener that only hears the new progress.
 */
public abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public abstract void onProgressChanged(int progress);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onProgressChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
