/*
 * Sets the owning CameraSource's frameUpdated flag each time its SurfaceTexture reports a frame;
 * openCamera installs it for the first camera opened.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

public final class CameraFrameListener implements SurfaceTexture.OnFrameAvailableListener{
    public CameraSource owner;

    public CameraFrameListener(CameraSource layer) {
        owner = layer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surface) {
        CameraSource.getFrameUpdated(owner).set(true);
    }
}
