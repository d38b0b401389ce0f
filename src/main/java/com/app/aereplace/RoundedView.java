package com.app.aereplace;

/**
 * A rounded-corner layout drawn through {@link RoundHelper}.
 */
public interface RoundedView {
    void setStrokeColor(int color);
}
