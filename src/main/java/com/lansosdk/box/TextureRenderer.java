/*
 * Keeps the transform state for one quad. The constructor sets an orthographic projection over the
 * destination size, centres the source at its own size and builds the transform. draw creates the
 * framebuffer on first use. applyScaleType and setSize change the drawn size, setRotation and
 * setPosition the placement, and refresh rebuilds the transform; release frees the framebuffer and
 * the quad renderer.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

/**
 * Draws a source texture into its own framebuffer of the destination size, with position, rotation
 * and size applied through MatrixTransform. Returns that framebuffer's texture.
 */
public final class TextureRenderer {
    public int srcWidth, srcHeight;
    public int dstWidth, dstHeight;

    public float rotation;
    public float centerX, centerY;
    public float drawWidth, drawHeight;
    public float scaledWidth, scaledHeight;

    public float[] matrix = new float[16];

    public MatrixTransform transform = null;
    public QuadRenderer renderer = null;
    public FrameBufferObject fbo = null;

    public TextureRenderer(int srcW, int srcH, int dstW, int dstH) {
        srcWidth = srcW;
        srcHeight = srcH;
        dstWidth = dstW;
        dstHeight = dstH;
        // The projection puts (0, 0) at the bottom-left and (dstW, dstH) at the top-right, in the
        // same units as positions and sizes.
        Matrix.orthoM(matrix, 0, 0, dstW, 0, dstH, -1, 1);
        transform = new MatrixTransform();

        renderer = new QuadRenderer();
        renderer.init();

        centerX = (float)dstW / 2;
        centerY = (float) dstH / 2;
        drawWidth = srcW;
        drawHeight = srcH;

        scaledWidth = srcW;
        scaledHeight = srcH;
        rotation = 0.0f;

        transform.setOrigin(centerX, centerY);
        transform.setSize(drawWidth, drawHeight);
        transform.build();
    }

    /**
     * The first call creates the framebuffer and sets its clear colour. Framebuffer 0 is bound
     * again after drawing.
     */
    public final int draw(int texId) {
        if (fbo == null) {
            fbo = new FrameBufferObject(dstWidth,dstHeight); 

            fbo.setClearColor();
        }

        fbo.begin();

        transform.draw(renderer, matrix, texId);
        GLUtils.bindFramebuffer(0);


        return fbo.getTextureId();
    }

    public final void release() {
        if (fbo != null) {
            fbo.release();
            fbo = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    /**
     * rotation keeps the raw value while the transform gets it wrapped into [0, 360), e.g. 450 is
     * stored as 450 and applied as 90.
     */
    public final void setRotation(float r) {
        float dr = r;
        while (dr >= 360) dr -= 360;
        while (dr < 0) dr += 360;

        rotation = r;
        transform.setRotation(dr);
    }

    public final void setPosition(float x, float y) {
        centerX = x;
        centerX = y;
        transform.setPosition(x, y);
    }

    /**
     * VIDEO_SCALE_TYPE takes MediaUtils.fitSize and CROP_FILL_COMPOSITION takes
     * MediaUtils.cropFillSize. FILL_COMPOSITION uses the destination size and any other type keeps
     * the source size. Both the scaled size and the draw size take the result.
     */
    public final void applyScaleType(LSOScaleType type) {
        ScaledSize size;

        if (type == LSOScaleType.VIDEO_SCALE_TYPE) {
            size = MediaUtils.fitSize(srcWidth, srcHeight, dstWidth, dstHeight);

        } else if (type == LSOScaleType.CROP_FILL_COMPOSITION) {
            size = MediaUtils.cropFillSize(srcWidth, srcHeight, dstWidth, dstHeight);
        } else if (type == LSOScaleType.FILL_COMPOSITION) {
            size =   new ScaledSize(dstWidth, dstHeight);
        }else{
            size =   new ScaledSize(srcWidth, srcHeight);
        }

        scaledWidth = size.width;
        scaledHeight = size.height;

        drawWidth = scaledWidth;
        drawHeight = scaledHeight;

        transform.setSize(scaledWidth, scaledHeight);
    }

    /**
     * Changes only the drawn size; scaledWidth and scaledHeight keep the last scale-type result.
     */
    public final void setSize(float w, float h) {
        drawWidth = w;
        drawHeight = h;
        transform.setSize(drawWidth, drawHeight);
    }

    // The quad is prepared in the constructor; a refresh rebuilds the transform; sound is not drawn here.
    public final void prepare() {
    }

    /**
     * Rebuilds the transform from whatever size, rotation and position have been set since the
     * last build.
     */
    public final void refresh() {
        transform.build();
    }

    public final void setMuted(boolean mute, boolean immediately) {
    }
}
