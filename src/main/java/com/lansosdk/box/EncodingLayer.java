package com.lansosdk.box;

import android.opengl.Matrix;

/**
 * Like SurfaceLayer, but each frame texture is also passed to its SubLayerManager.
 */
public final class EncodingLayer extends Layer {
    public final GeometryBuffer geometryBuffer = new GeometryBuffer(FilterType.DEFAULT);
    public final Object lock;
    /**
     * Layer size is the surface size; draw size is the output size.
     */
    public EncodingLayer(int outWidth, int outHeight, int surfaceWidth, int surfaceHeight, DrawPadUpdateMode mode) {
        super(surfaceWidth, surfaceHeight, null, mode);
        this.projectionMatrix = new float[16];
        this.frameBuffer = null;
        this.ready = false;
        this.lock = new Object();
        this.subLayerManager = null;
        this.flip = false;

        renderer = new LayerTransform(this.geometryBuffer);
        drawWidth = outWidth;
        drawHeight = outHeight;
    }

    @Override
    public final int setupLayer() {
        super.setupLayer();
        // Created even when the layer size is not positive, so subLayerManager is never null after
        // setup.
        subLayerManager = new SubLayerManager(this.layerWidth, this.layerHeight, 8);

        if(this.layerWidth > 0 && this.layerHeight > 0) {
            Matrix.orthoM(this.projectionMatrix, 0, 0.0F, (float)this.layerWidth, 0.0F, (float)this.layerHeight, -1.0F, 1.0F);

            renderer.setTranslation(this.layerWidth  / 2.0F, this.layerHeight/ 2.0F);
            renderer.setScale(this.layerWidth,this.layerHeight);

            // flip is fixed when the buffer is built. prepare() sets it to true; calling
            // setupLayer directly keeps false.
            this.frameBuffer = new FrameTexture(layerWidth, layerHeight, drawWidth, drawHeight, this.flip);
        }

        onSetupDone();

        // The sub-layers get the output size, not the surface size.
        subLayerManager.setSize(drawWidth, drawHeight);
        // Wakes a caller blocked in waitForReady.
        synchronized (this.lock) {
            this.ready = true;
            this.lock.notify();
        }
        return 0;
    }

    public final void prepare() {
        this.flip = true;
        setupLayer();
    }

    @Override
    public final void prepareFrame() {
        // update() must come before getTextureId() so this layer and the sub-layers get the same,
        // current texture.
        this.frameBuffer.update();
        setLayerTexture(this.frameBuffer.getTextureId());

        if(this.subLayerManager != null) {
            subLayerManager.updateAll(frameBuffer.getTextureId(), this.getDrawState());
        }

        super.prepareFrame();
    }

    @Override
    public final void drawLayer() {
        if(shouldDraw()) {
            renderer.draw(layerTexture, this.projectionMatrix, getDrawState());
        }

        // The sub-layers draw after this layer, even on frames where shouldDraw() is false.
        if(this.subLayerManager != null) {
            subLayerManager.drawAll();
        }

    }

    @Override
    public final void releaseLayer() {
        super.releaseLayer();
        if(this.frameBuffer != null) {
            frameBuffer.release();
            this.frameBuffer = null;
        }

        if(this.subLayerManager != null) {
            subLayerManager.clearAllLayers();
            // Set to null so a later release, pause or resume skips the sub-layers.
            this.subLayerManager = null;
        }

    }

    @Override
    public final boolean waitForReady() {
        synchronized (this.lock) {
            while(!this.ready) {
                try {
                    this.lock.wait();
                } catch (InterruptedException ignored) {
                    break;
                }
            }
            return this.ready;
        }
    }

    @Override
    public final void onLayerRemoved() {
    }

    @Override
    public final boolean isLayerPrepared() {
        return true;
    }

    @Override
    public final boolean hasFrameInput() {
        return true;
    }

    @Override
    public final void pauseLayer() {
        super.pauseLayer();
        if(subLayerManager != null) {
            // Pause frees the sub-layers' resources; resumeLayer restarts them with startAll().
            subLayerManager.releaseResources();
        }
    }

    @Override
    public final void resumeLayer() {
        super.resumeLayer();
        if(subLayerManager != null) {
            subLayerManager.startAll();
        }
    }

    @Override
    public final void refreshLayer() {
        super.refreshLayer();
    }

    public final void pushFrame(byte[] data) {
        // Dropped when no frame buffer exists, before setup or after release.
        if( this.frameBuffer!=null)
            this.frameBuffer.pushData(data, false, true);
    }

    public float[]		projectionMatrix;
    public  volatile boolean ready;
    public FrameTexture	frameBuffer;
    public boolean flip;

    public SubLayerManager subLayerManager;
}
