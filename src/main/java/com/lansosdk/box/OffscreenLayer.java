/*
 * Draws a texture supplied from outside through a LayerTransform built on a caller-given
 * GeometryBuffer. It has no frame input of its own: textureId is set before prepareFrame binds it.
 * Setup happens in two steps: setupLayer, then setSize, which fixes the draw size, scale and
 * projection and marks the layer ready for waitForReady.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

public final class OffscreenLayer extends Layer {
    public final Object frameLock = new Object();
    public float[] projectionMatrix;
    public float[] textureMatrix;
    public boolean pending;
    public volatile boolean ready;

	public int textureId;
	public boolean active;

	public OffscreenLayer(int width, int height,GeometryBuffer geometryBuffer) {
		super(width, height, null, DrawPadUpdateMode.AUTO_FLUSH);

        this.ready = false;
        this.pending = false;
        this.active = true;

        this.projectionMatrix = new float[16];
        // The shared identity array itself is assigned, not a copy, so changing its entries in
        // place would affect every holder.
        this.textureMatrix = TextureUtils.IDENTITY_MATRIX;

		renderer = new LayerTransform(geometryBuffer);
        // Integer division puts the centre at the rounded-down half, e.g. 1281 wide gives x = 640.
        renderer.setTranslation(layerWidth / 2, layerHeight / 2);
	}

	public final LayerTransform getRenderer() {
        return renderer;
    }

	@Override
	public final int setupLayer() {
	    return super.setupLayer();
    }

	@Override
	public final void prepareFrame() {
		setLayerTexture(textureId);
        super.prepareFrame();
    }

    /**
     * The given size becomes the base for setScale, while the projection still spans layerWidth by
     * layerHeight.
     */
    public final void setSize(int width, int height) {
        this.drawWidth = width;
        this.drawHeight = height;

        renderer.setScale(width, height);
        Matrix.orthoM(this.projectionMatrix, 0, 0.0F, this.layerWidth, 0.0F, this.layerHeight, -1.0F, 1.0F);

        super.onSetupDone();

        synchronized (this.frameLock) {
            this.ready = true;
            this.frameLock.notify();
        }
    }

    @Override
    public final void drawLayer() {
        if(renderer != null && shouldDraw()) {
            renderer.drawTransformed(layerTexture, getDrawState(), this.projectionMatrix, this.textureMatrix);
        }
    }

    @Override
    public final void releaseLayer() {
        super.releaseLayer();
    }

    @Override
    public final boolean waitForReady() {
        // True at once when setSize has already run, else waits at most one second. Returns false
        // if setSize did not run in that window; an interrupt ends the wait early.
        synchronized (this.frameLock) {

            try {
                if (!this.ready) this.frameLock.wait(1000L);
            } catch (InterruptedException ignored) {
                ;
            }
        }
        return this.ready;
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
        return false;
    }

    @Override
    public final void pauseLayer() {
        // Pause and resume act only on the renderer: recycle here, resetGeometry on resume.
        if(renderer != null) {
            renderer.recycle();
        }

    }

    @Override
    public final void resumeLayer() {
        if(renderer != null) {
            renderer.resetGeometry();
        }

    }

    @Override
    public final void refreshLayer() {
        super.refreshLayer();
    }

    @Override
    public final void setScale(float v) {
        if(renderer != null) {
            // Scales relative to the size from setSize; e.g. after setSize(1280, 720),
            // setScale(0.5f) gives 640x360.
            renderer.setScale(drawWidth * v, drawHeight * v);
        }
    }

    @Override
    public final void setScale(float scaleWidth,float scaleHeight) {
        if(renderer != null) {
            renderer.setScale(drawWidth * scaleWidth, drawHeight * scaleHeight);
        }
    }
}
