// Stand-in for a missing internal of the video SDK (a device is not rebuilt): the camera preview texture; there is no camera in this host.
package com.lansosdk.box;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class CameraPreview {
    public CameraController controller;
    public int previewWidth, previewHeight;
    public boolean front;
    public boolean previewing = false;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    public OnEXTCameraOutDrawListener outDrawListener;

    public CameraPreview() {
    }

    public CameraPreview(CameraController controller) {
        this.controller = controller;
    }

    public void open(Context context, int width, int height, boolean front) {
        previewWidth = width;
        previewHeight = height;
        this.front = front;
    }

    /** @return false: no camera delivers frames */
    public boolean isReady() {
        return false;
    }

    public Camera getCamera() {
        return null;
    }

    public boolean isFront() {
        return front;
    }

    public void switchCamera() {
        front = !front;
    }

    public void setFrameListener(SurfaceTexture.OnFrameAvailableListener listener) {
        frameListener = listener;
    }

    public void setOnOutDrawListener(OnEXTCameraOutDrawListener listener) {
        outDrawListener = listener;
    }

    public int getTextureId() {
        return -1;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * Here previewing is just a flag with no camera behind it, so isPreviewing can be true while
     * isReady stays false, and the frame listener is never called.
     */
    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void updateFrame() { }

    public void release() {
        previewing = false;
    }
}
