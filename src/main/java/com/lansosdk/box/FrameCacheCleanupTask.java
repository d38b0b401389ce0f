/*
 * Runs on a worker thread to remove the files that hold a YuvFrameCache's spilled frames, walking
 * its slice list in order.
 */
package com.lansosdk.box;

/**
 * Deletes every cache file that the cache's slices point to.
 */
public final class FrameCacheCleanupTask implements Runnable {
    public YuvFrameCache cache;

    public FrameCacheCleanupTask(YuvFrameCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        String filePath = null;
        for (int i = 0; i < this.cache.slices.size(); i++) {
            // Adjacent slices with the same path, compared ignoring case, cause only one delete.
            if (filePath == null || !filePath.equalsIgnoreCase(this.cache.slices.get(i).path)) {
                FileUtils.deleteFile(this.cache.slices.get(i).path);
                filePath = this.cache.slices.get(i).path;
            }
        }
    }
}
