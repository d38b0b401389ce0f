/*
 * Receives export progress as a value out of total, then the path of the finished file.
 */
package com.app.aereplace;

public interface ExportCallback {
    void onProgress(int progress, int total);

    void onSuccess(String path);
}
