/*
 * Sets the owning CameraSource's frameUpdated flag each time the SurfaceTexture it listens to
 * reports a new frame; switchCamera installs it after reopening the back camera.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

public final class BackCameraFrameListener implements SurfaceTexture.OnFrameAvailableListener{
    public CameraSource owner;

    public BackCameraFrameListener(CameraSource layer) {
        owner = layer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surface) {
        CameraSource.getFrameUpdated(owner).set(true);
    }
}
