package com.app.aereplace;

/**
 * A rounded-corner layout drawn through {@link RoundedShape}.
 */
public interface RoundCornerView extends RoundedView {
}
