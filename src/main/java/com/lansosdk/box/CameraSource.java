/*
 * Runs a camera-backed layer. openCamera opens the device and builds the preview and its filters,
 * and the frame listeners flag each new camera frame. The caller polls isFrameUpdated, calls
 * resetFrameUpdated, then calls advanceAnimations to draw. start must run before advanceAnimations
 * because it sizes layerPool and creates overlayLayer; stop releases the pool, the preview and the
 * preview filter.
 */
package com.lansosdk.box;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Layer fed by the camera preview. A draw listener renders each frame into previewFilter, and
 * layerPool's overlay layers are drawn over that texture.
 */
public final class CameraSource extends BaseLayer2 {

    public CameraController camera;
    public CameraPreview preview;
    public int facing;
    public Object lock5 = new Object();
    public volatile boolean closed = false;
    public OesTextureFilter previewFilter = null;
    public PboMapper outputFilter = null;
    /**
     * Set to true by whichever frame listener is installed on the preview, and cleared by
     * resetFrameUpdated.
     */
    public AtomicBoolean frameUpdated = new AtomicBoolean(false);
    public OnYTDrawFrameListener drawListener;

    public BlankLayer overlayLayer = null;
    public LayerPool layerPool;
    public AtomicBoolean ready = new AtomicBoolean(false);

    public int frameCount = 0;
    public boolean mirror = false;

    public CameraSource(int width, int height) {
        super(1);
        super.setAsset(null, width, height, 10000000L);

        layerPool = new LayerPool(width, height);
    }

    /**
     * Static accessor that the three frame-listener classes use to reach the flag.
     */
    public static AtomicBoolean getFrameUpdated(CameraSource source) {
        return source.frameUpdated;
    }

    @Override
    public final int start() {
        super.start();
        // layerPool receives the layer and output sizes before its first layer is created.
        layerPool.setCrop(layerWidth, layerHeight, outputWidth, outputHeight);
        overlayLayer = layerPool.createLayer();
        overlayLayer.refresh();
        return 0;
    }

    public final void setDrawFrameListener(OnYTDrawFrameListener listener) {
        drawListener = listener;
    }

    public final void openCamera(Activity activity, boolean isBack) {
        camera = new CameraController(activity);
        // facing is 0 for the back camera and 1 for the front; isFrontCamera and switchCamera read
        // the same encoding.
        facing = isBack ? 0 : 1;
        if (camera.openCamera(facing)) {
            // The filters and preview are built only when the camera opened. On failure they stay
            // null, and resetFrameUpdated, which uses preview, must not be called.
            previewFilter = new OesTextureFilter(assetWidth, assetHeight);
            outputFilter = new PboMapper(assetWidth, assetHeight);
            preview = new CameraPreview(camera);
            refresh();
            preview.setFrameListener(new CameraFrameListener(this));
        } else {
            LSOLog.e("open camera error. ");
        }
    }

    @Override
    public final void renderPrimary() {
        super.renderPrimary();
        layerPool.renderPrimary();
    }

    @Override
    public final void renderSecondary() {
        super.renderSecondary();
        layerPool.renderSecondary();
    }

    /**
     * Returns true only when a listener is set and draw1 accepts the frame. begin() must come
     * before draw2 so the listener draws into previewFilter. The default framebuffer is then
     * rebound, and the result becomes this layer's frame and layerPool's input.
     */
    public final boolean advanceAnimations(int sourceTexture) {
        if (drawListener != null) {
            if (drawListener.draw1(sourceTexture, preview.previewWidth, preview.previewHeight, layerWidth, layerHeight)) {
                previewFilter.begin();
                drawListener.draw2(sourceTexture);

                GLUtils.bindFramebuffer(0);
                int texture = previewFilter.getTexture();
                setFrameIndex(texture);
                super.render();

                if (overlayLayer != null) {
                    // Pre-increment, so the rotation value is 1 on the first accepted frame, 2 on
                    // the second, and so on.
                    overlayLayer.setRotation((float) ++frameCount);
                }

                // Pending pool changes are applied before rendering, so they appear in this frame.
                layerPool.applyPending();
                layerPool.renderLayers(texture);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    @Override
    public final void reset() {
        super.reset();
    }

    @Override
    public final void stop() {
        super.stop();
        // Each resource is released and nulled, so a second stop skips it.
        if (layerPool != null) {
            layerPool.releaseAll();
            layerPool = null;
        }
        if (preview != null) {
            preview.release();
            preview = null;
        }
        if (previewFilter != null) {
            previewFilter.release();
            previewFilter = null;
        }
    }

    public final boolean isFrameUpdated() {
        return frameUpdated.get();
    }

    public final void resetFrameUpdated() {
        // The flag is cleared before updateFrame, so a callback arriving during the update leaves
        // it set for the next check instead of being erased.
        frameUpdated.set(false);

        preview.updateFrame();
    }


    public final void switchCamera() {
        // From the back camera, the switch happens only when a front camera is reported; otherwise
        // nothing changes.
        if (facing == 0) {
            if (ExtCameraLayer.isSupportFrontCamera()) {
                camera.stopPreview();
                camera.releaseCamera();
                // facing changes before the open attempt, so after a failed open it already
                // reports the new side.
                facing = 1;

                if (camera.openCamera(facing)) {
                    preview.setFrameListener(new FrontCameraFrameListener(this));
                } else {
                    LSOLog.e("open camera error. ");
                }
            } else {
                LSOLog.w("not support front camera. no work");
            }
        } else {
            // This branch releases the camera without calling stopPreview first, unlike the
            // back-to-front branch.
            camera.releaseCamera();
            facing = 0;

            if (camera.openCamera(facing)) {
                preview.setFrameListener(new BackCameraFrameListener(this));
            } else {
                LSOLog.e("open camera error. ");
            }
        }
    }

    public final boolean isPreviewing() {
        if (preview != null) {
            return preview.isPreviewing();
        }
        return false;
    }

    public final void startPreview() {
        if (preview != null) {
            preview.startPreview();
        }
    }

    public final void stopPreview() {
        if (preview != null) {
            preview.stopPreview();
        }
    }

    public final boolean isFrontCamera() {
        return facing == 1;
    }

    public final void setMirror(boolean mirror) {
        this.mirror = mirror;
    }


}
