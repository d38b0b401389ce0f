/*
 * Receives the export resolution chosen in the popup, as pixel width and height.
 */
package com.app.aereplace;

public interface ExportSizeListener {
    void onSizeSelected(int width, int height);
}
