/*
 * Cleanup job started by FrameSlicer.release(): it deletes the cache files, drops the slicer's
 * frame list and clears the static worker.
 */
package com.lansosdk.box;

public final class FrameSlicerTask implements Runnable {
    public FrameSlicerTask(FrameSlicer slicer) {
    	this.owner = slicer;
    }

    @Override
    public final void run() {
        FileUtils.deleteCacheFiles();
        FrameSlicer.clearFrames(this.owner);
        FrameSlicer.clearWorker();
    }

    public FrameSlicer owner;
}
