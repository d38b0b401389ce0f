/*
 * A child layer drawn inside a parent layer. It shares the parent's geometry through attachSource,
 * takes a texture id from outside, filters it in processFrame and draws it through its
 * LayerTransform in drawFrame. setTextureId marks new input as dirty, and setSize fixes the size,
 * projection and scale and wakes waitForReady. Calls must follow the order attachSource, setSize,
 * then frames, because setSize uses the transform without a null check.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图层的子图层, 提供一个基础的封装.
 */
public class SubLayer extends Layer {
    public final Object lock = new Object();
    /**
     * Set only from the constructor's useMainFilter argument and read back by isEnabled.
     */
    public boolean enabled = false;
    public float[] projectionMatrix = new float[16];
    public float[] defaultMatrix = TextureUtils.DEFAULT_TEXTURE_MATRIX;
    /**
     * Set by setSize under lock; waitForReady reports it.
     */
    public volatile boolean frameReady = false;
    public int textureId;

    /**
     * Multipliers applied to the layer size whenever the transform scale is set.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * Set by setTextureId; processFrame filters only while it is true.
     */
    public AtomicBoolean dirty = new AtomicBoolean(false);

    public boolean drawable = true;

    /**
     * Set when processFrame has filtered a frame; in user layout mode, drawFrame uses it to skip
     * that frame once.
     */
    public AtomicBoolean drawn = new AtomicBoolean(false);

    public AtomicBoolean layoutByUser = new AtomicBoolean(false);


    public SubLayer(int pWidth, int pHeight) {
        super(pWidth, pHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        this.enabled = false;
    }

    public SubLayer(int pWidth, int pHeight, boolean useMainFilter) {
        super(pWidth, pHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        this.enabled = useMainFilter;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Runs the base setup, then builds a transform over the given geometry, centred on the pad.
     */
    public final int attachSource(final GeometryBuffer geometryBufferSource) {
        int result = super.setup();
        transform = new LayerTransform(geometryBufferSource);
        transform.setTranslation(padWidth / 2.0f, padHeight / 2.0f);
        return result;
    }

    @Override
    public final void processFrame() {
        if (!drawable) {
            return;
        }
        // Without user layout, dirty is never cleared, so every frame after the first texture
        // reruns the filter.
        if (dirty.get()) {
            setInputTexture(textureId);
            super.processFrame();
            drawn.set(true);
        }
    }

    @Override
    public final void drawFrame() {
        if (!drawable) {
            return;
        }
        // In user layout mode, a frame processed in this cycle is not drawn here: both flags are
        // cleared and the call returns, while a cycle with no new processing draws as usual.
        if (layoutByUser.get()) {
            if (dirty.get()) {
                dirty.set(false);
            }
            if (drawn.get()) {
                drawn.set(false);
                return;
            }
        }
        if (transform != null && shouldDraw()) {
            transform.drawTransformed(outputTextureId, getDrawState(), projectionMatrix, defaultMatrix);
        }
    }

    @Override
    public final void releaseLayer() {
        super.releaseLayer();
    }


    @Override
    public final boolean waitForReady() {
        // True at once when setSize has already run, else only if it runs within the next second.
        synchronized (lock) {
            try {
                if (!frameReady) lock.wait(1000);
            } catch (final InterruptedException e) {
            }
        }
        return frameReady;
    }

    @Override
    public final boolean supportsSubLayers() {
        return false;
    }

    @Override
    public final void prepareDraw() {
        if (transform != null) {
            transform.recycle();
        }
    }

    @Override
    public final void resetDraw() {
        if (transform != null) {
            transform.resetGeometry();
        }
    }

    @Override
    public final void flushQueue() {
        super.flushQueue();
    }


    public final void setSize(final int w, final int h) {
        this.layerWidth = w;
        this.layerHeight = h;
        // The scale is size times factor: setSize(200, 100) after setScale(1.5) gives 300 × 150.
        transform.setScale((float) w * scaleX, (float) h * scaleY);
        // The projection spans the pad in pixels, with the origin at the bottom left.
        Matrix.orthoM(projectionMatrix, 0, 0.0f, padWidth, 0.0f, padHeight, -1.0f, 1.0f);
        super.refreshLayout();
        synchronized (lock) {
            frameReady = true;
            lock.notify();
        }
    }

    public final LayerTransform getTransform() {
        return transform;
    }

    public final void setTextureId(int tid) {
        textureId = tid;
        dirty.set(true);
    }

    public final void disableDrawing() {
        drawable = false;
    }


    public void setLayoutByUser(boolean flag) {
        layoutByUser.set(flag);
    }


    @Override
    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
        if (transform != null) {
            // Uses the last layer size; before setSize, that is whatever the base layer holds.
            transform.setScale((float) layerWidth * scaleX, (float) layerHeight * scaleY);
        }

    }

    @Override
    public void setScale(float scaleX,float scaleY){
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        if (transform != null) {
            transform.setScale((float) layerWidth * scaleX, (float) layerHeight * scaleY);
        }
    }

}
