/*
 * Draws a source texture through an EdgeFilter into a framebuffer of the canvas size and returns
 * that framebuffer's texture; a MatrixTransform holds the rotation, position and size. setSize
 * must be called before draw: it builds the orthographic matrix, initialises the cropper and
 * creates the framebuffer, and until then draw returns -1. When edge cropping is enabled, the crop
 * rectangle is inset by a fixed fraction on each side.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

public final class ShaderLayerTransform {
    public int canvasWidth, canvasHeight;
    public int sourceWidth, sourceHeight;

    public float[] matrix = new float[16];

    public MatrixTransform transform = null;
    public EdgeFilter cropper = null;
    public FrameBufferObject fbo = null;

    public boolean cropEnabled = false;

    public ShaderLayerTransform(int srcW, int srcH) {
        sourceWidth = srcW;
        sourceHeight = srcH;

        transform = new MatrixTransform();
        cropper = new EdgeFilter();
    }

    /**
     * Framebuffer 0 is bound again after drawing, so later drawing goes to the default target.
     */
    public final int draw(int texId) {
        if (fbo != null) {
            fbo.begin();

            transform.draw(cropper, matrix, texId);
            GLUtils.bindFramebuffer(0);

            return fbo.getTextureId();
        }
        return -1;
    }

    /**
     * Wraps the angle into [0, 360) before passing it on, e.g. -90 becomes 270 and 725 becomes 5.
     */
    public final void setRotation(float r) {
        float dr = r;
        while (dr >= 360) dr -= 360;
        while (dr < 0) dr += 360;

        transform.setRotation(dr);
    }

    public final void setScaledSize(float w, float h) {
        transform.setSize(w, h);

        if (cropper != null && cropEnabled) {
            // For any nonzero w edgeSize is 8/1280 = 0.00625, giving min and threshold 0.00625
            // and max 0.99375. Both axes get the same bounds. A zero w gives NaN.
            float edgeSize = 8.0f * w / 1280.0f / w;

            float min = 0 + edgeSize;
            float max = 1 - edgeSize;
            float width = max - min;

            float threshold = (1 - width) / 2;

            cropper.setCropRect(min, max, threshold, threshold + width);
        }
    }

    /**
     * The origin is the canvas centre and the starting size is the source size, e.g. a 1280x720
     * canvas gives origin (640, 360). Each call creates a new FrameBufferObject.
     */
    public final void setSize(int w, int h) {
        canvasWidth = w;
        canvasHeight = h;

        Matrix.orthoM(matrix, 0, 0, w, 0, h, -1, 1);

        cropper.init();

        transform.setOrigin(w / 2.0f, h / 2.0f);
        transform.setSize(sourceWidth, sourceHeight);

        fbo = new FrameBufferObject(w,h);
    }


    /**
     * Flips y against the canvas height, e.g. y 100 on a 720-high canvas becomes 620.
     */
    public final void setTranslation(float x, float y) {
        y = canvasHeight - y;

        transform.setPosition(x, y);
    }
    /**
     * Enabling sets the same inset bounds as setScaledSize from the current scaled width and sets
     * the blur to 5. Disabling sets an all-zero crop rectangle.
     */
    public final void setEdgeCrop(boolean flag) {
        cropEnabled = flag;

        if (cropEnabled) {
            float ratio = transform.getScaledWidth();

            float edgeSize = 8.0f * ratio / 1280.0f / ratio;

            float min = 0 + edgeSize;
            float max = 1 - edgeSize;
            float width = max - min;

            float threshold = (1 - width) / 2;

            cropper.setEdgeBlur(5.0f);
            cropper.setCropRect(min, max, threshold, threshold + width);
        } else {
            cropper.setCropRect(0, 0, 0, 0);
        }
    }

    /**
     * This setter and the three below forward to the cropper and are skipped when it is null.
     */
    public final void setEdgeSize(float s) {
        if (cropper != null) {
            cropper.setEdgeSize(s);
        }
    }

    public final void setEdgeBlur(float b) {
        if (cropper != null) {
            cropper.setEdgeBlur(b);
        }
    }

    public final void setEdgeOffset(float o) {
        if (cropper != null) {
            cropper.setEdgeOffset(o);
        }
    }

    public final void setEdgeAlpha(float a) {
        if (cropper != null) {
            cropper.setEdgeAlpha(a);
        }
    }
}
