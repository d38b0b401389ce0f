/*
 * Sets the owning CameraSource's frameUpdated flag when a frame arrives; switchCamera installs it
 * after reopening the camera on the front side.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

public final class FrontCameraFrameListener implements SurfaceTexture.OnFrameAvailableListener{
    public CameraSource owner;

    public FrontCameraFrameListener(CameraSource layer) {
        owner = layer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surface) {
        CameraSource.getFrameUpdated(owner).set(true);
    }
}
