/*
 * Deletes a SliceWriter's cache files on a worker thread, stepping through its slices in order.
 */
package com.lansosdk.box;

public final class SliceCleanupTask implements Runnable {
    public SliceWriter writer;

    public SliceCleanupTask(SliceWriter sliceWriter) {
        this.writer = sliceWriter;
    }

    @Override
    public final void run() {
        String filePath = null;
        for (int i = 0; i < this.writer.slices.size(); i++) {
            // Consecutive slices share a file, so a path repeated from the previous slice,
            // compared ignoring case, is not deleted twice.
            if (filePath == null || !filePath.equalsIgnoreCase(this.writer.slices.get(i).path)) {
                FileUtils.deleteFile(this.writer.slices.get(i).path);
                filePath = this.writer.slices.get(i).path;
            }
        }
    }
}
