/*
 * The constructor keeps the source buffer size, and setupLayer, also reached through prepare,
 * builds an orthographic projection over the layer, centres the renderer and scales it to the
 * layer, creates the FrameTexture, and then signals ready. Each frame, prepareFrame uploads the
 * latest pushed data and binds its texture before drawLayer draws it. pushFrame and prepareFrame
 * depend on frameBuffer, which exists only between a setup with a positive layer size and
 * releaseLayer.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

/**
 * Layer fed with raw frame bytes through pushFrame into a FrameTexture and drawn at layer size.
 */
public final class SurfaceLayer extends Layer {
    public SurfaceLayer(int renderBufferwidth, int renderBufferheight, int layerWidth, int layerHeight, DrawPadUpdateMode mode) {
        super(layerWidth, layerHeight, null, mode);
        this.lock = new Object();
        this.geometryBuffer = new GeometryBuffer(FilterType.DEFAULT);
        this.projectionMatrix = new float[16];
        this.frameBuffer = null;
        this.ready = false;

        renderer = new LayerTransform(geometryBuffer);

        // The buffer size is both the draw size and the size given to FrameTexture; the layer size
        // only sets the projection and the on-screen quad.
        drawWidth = renderBufferwidth;
        drawHeight = renderBufferheight;
        this.bufferWidth = renderBufferwidth;
        this.bufferHeight = renderBufferheight;
    }

    public final void prepare() {
        setupLayer();
    }

    @Override
    public final int setupLayer() {
        super.setupLayer();
        // For a 1280x720 layer, the projection spans 0..1280 by 0..720 and the renderer is centred
        // at (640, 360) with scale 1280x720.
        if(this.layerWidth > 0 && this.layerHeight> 0) {
            Matrix.orthoM(this.projectionMatrix, 0, 0.0F, (float)this.layerWidth, 0.0F, (float)this.layerHeight, -1.0F, 1.0F);

            renderer.setTranslation(this.layerWidth  / 2.0F, this.layerHeight/ 2.0F);
            renderer.setScale(this.layerWidth,this.layerHeight);

            this.frameBuffer = new FrameTexture(this.layerWidth, this.layerHeight, bufferWidth, bufferHeight);
        }

        onSetupDone();
        // Wakes a thread blocked in waitForReady; ready is set even when no frameBuffer was
        // created.
        synchronized (this.lock) {
            this.ready = true;
            this.lock.notify();
        }
        return 0;
    }

    @Override
    public final void prepareFrame() {
        // update() runs before getTextureId() so that the bound texture holds the data pushed
        // since the last frame.
        this.frameBuffer.update();
        setLayerTexture(this.frameBuffer.getTextureId());
        super.prepareFrame();
    }

    @Override
    public final void drawLayer() {
        if(shouldDraw()) {
            renderer.draw(layerTexture, this.projectionMatrix, getDrawState());
        }

    }

    @Override
    public final void releaseLayer() {
        super.releaseLayer();
        // Nulling frameBuffer makes later pushFrame calls no-ops.
        if(this.frameBuffer != null) {
            frameBuffer.release();
            this.frameBuffer = null;
        }

    }

    @Override
    public final boolean waitForReady() {
        // Waits with no timeout until setupLayer has run; an interrupt ends the wait, and the
        // method returns false if setup has still not happened.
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
    }

    @Override
    public final void resumeLayer() {
        super.resumeLayer();
    }

    @Override
    public final void refreshLayer() {
        super.refreshLayer();
    }

    /**
     * Pushed data is ignored before setup and after release, when frameBuffer is null.
     */
    public final void pushFrame(byte[] bytes,int offset, boolean async) {
        if( frameBuffer!=null)
        	  this.frameBuffer.pushData(bytes, offset, async);
    }

    public final GeometryBuffer geometryBuffer;
    public float[] projectionMatrix;
    public final Object lock;
    public  volatile boolean ready;
    public FrameTexture frameBuffer;

    public int bufferWidth;
    public int bufferHeight;
}
