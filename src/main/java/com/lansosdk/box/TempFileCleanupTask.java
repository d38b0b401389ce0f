/*
 * Deletes every path in the camera's _tempResultList, then empties the list so the same paths are
 * not deleted again.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class TempFileCleanupTask implements Runnable {
	public LSOSegYTCameraRunnable camera;
	public TempFileCleanupTask(LSOSegYTCameraRunnable camera) {
		this.camera = camera;
	}

	@Override
	public final void run() {
		for (String filePath : this.camera._tempResultList) {
			FileUtils.deleteFile(filePath);
		}

		this.camera._tempResultList.clear();
	}
}
