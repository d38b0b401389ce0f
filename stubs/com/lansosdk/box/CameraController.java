// Stand-in for a missing internal of the video SDK (a device is not rebuilt): camera controls; there is no camera in this host.
package com.lansosdk.box;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

public class CameraController {
    public Camera camera;
    public boolean front;
    public int viewWidth, viewHeight;
    public int zoom = 0, exposure = 0;
    public boolean flashOn = false;

    public CameraController(Activity activity) {
    }

    /**
     * The given Camera is only stored: nothing in this stub reads from it or sends it commands, so
     * zoom, exposure and flash exist only as fields.
     */
    public CameraController(Context context, Camera camera, boolean front) {
        this.camera = camera;
        this.front = front;
    }

    /** @return false: no camera to open */
    public boolean openCamera(int facing) {
        front = facing == 1;
        return false;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public boolean isZoomSupported() { return false; }
    public boolean supportFocus() { return false; }
    public boolean isFlashEnable() { return flashOn; }
    public int getZoom() { return zoom; }
    public void setZoom(int zoom) { this.zoom = zoom; }
    public int getMinExposure() { return 0; }
    public int getMaxExposure() { return 0; }
    public void setExposureValue(int value) { exposure = value; }
    public void resetExposureValue() { exposure = 0; }
    public void adjustExposureHigh() { }
    public void adjustExposureLow() { }
    public void adjustBeautyHigh() { }
    public void adjustBeautyLow() { }
    public void changeFlash() { flashOn = !flashOn; }
    public void doFocus(int x, int y) { }
    public void stopPreview() { }
    public void releaseCamera() { }
}
