package com.app.aereplace;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Changes of a com.jaygoo.widget.RangeSeekBar; isLeft tells which thumb is dragged.
 */
public interface SeekBarListener {
    void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

    void onStartTracking(RangeSeekBar view, boolean isLeft);

    void onStopTracking(RangeSeekBar view, boolean isLeft);
}
