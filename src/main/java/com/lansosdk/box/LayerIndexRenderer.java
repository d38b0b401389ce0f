/*
 * Blends a mask bitmap over an input GL texture and returns the result as a texture of its own.
 * render lazily builds a framebuffer with a colour texture and a depth renderbuffer at the
 * requested size, and rebuilds them when the size changes. It then draws a full-screen quad
 * through a LanSongMaskBlendFilter after handing it the source bitmap picked by index. The output
 * texture is reused on every call, so each render overwrites the previous result.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;

import java.nio.FloatBuffer;

public final class LayerIndexRenderer {
    /**
     * Corner positions in clip space, two floats each, covering the whole viewport; TEXTURE_COORDS
     * maps the same corners to 0..1.
     */
    public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public static final FloatBuffer VERTEX_BUFFER = TextureUtils.createFloatBuffer(VERTEX_COORDS);
    public static final FloatBuffer TEXTURE_BUFFER = TextureUtils.createFloatBuffer(TEXTURE_COORDS);
    public int height;
    public boolean initialized;
    public LanSongMaskBlendFilter filter;
    /**
     * Each array holds one GL name; null means nothing is allocated.
     */
    public int[] frameBuffers;
    public int[] textures;
    public int[] depthBuffers;
    /**
     * -1 marks that no program is held, and destroy deletes the program only when one is set.
     */
    public int programId;
    public int positionHandle;
    public int texCoordHandle;
    public int width;
    public BitmapSource source;
    public FloatBuffer textureBuffer;
    public FloatBuffer vertexBuffer;
    public int coordsPerVertex;
    public int vertexStride;
    public int vertexCount;
    public int textureStride;

    public LayerIndexRenderer() {
        this.programId = -1;
        this.filter = new LanSongMaskBlendFilter();
        this.initialized = false;
        this.textureBuffer = TEXTURE_BUFFER;
        this.vertexBuffer = VERTEX_BUFFER;
        this.coordsPerVertex = 2;
        // 2 floats x 4 bytes = 8 bytes between vertices, and vertexCount is 8 / 2 = 4 corners.
        this.vertexStride = this.coordsPerVertex << 2;
        this.vertexCount = VERTEX_COORDS.length / this.coordsPerVertex;
        this.textureStride = 8;
        initialized = false;
    }

    /**
     * Does nothing before the first build; clearing initialized makes the next render reallocate
     * everything.
     */
    private void releaseBuffers() {

        if (!initialized) {
            return;
        }

        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            frameBuffers = null;
        }
        if (textures != null) {
            GLUtils.deleteTextures(1, textures);
            textures = null;
        }

        if (depthBuffers != null) {
            GLES20.glDeleteRenderbuffers(1, depthBuffers, 0);
            depthBuffers = null;
        }
        initialized = false;

    }

    /**
     * Falls back to 20 when no source is set.
     */
    public final int getSourceWidth() {
        if (source != null) {
            return source.getWidth();
        }
        return 20;
    }

    /**
     * Returns textureId untouched when the filter is disabled or no source is set; otherwise it
     * returns this renderer's own output texture. It must run on a thread with a current GL
     * context, since every step issues GL calls.
     */
    public final int render(int textureId, int width, int height, int index) {

        BitmapSource source = this.source;

        if (filter != null && filter.disableFilter) {
            return textureId;
        }

        // A new size invalidates the framebuffer, so it is released here and rebuilt below.
        if (this.height != height || this.width != width) {
            this.width = width;
            this.height = height;
            releaseBuffers();
        }

        if (!initialized) {

            // A filter that can be destroyed is torn down first. A program is then compiled only
            // when the filter is not yet initialised; otherwise the filter's existing program is
            // reused. The attribute handles are looked up on whichever program results.
            if (!filter.disableFilter) {
                if (filter.canDestroy()) {
                    filter.onDestroy();
                }
                if (!filter.isInited()) {
                    programId = LayerShader.vf1();
                    filter.init(programId);
                    filter.onOutputSizeChanged(this.width, this.height);
                } else {
                    programId = filter.getProgramId();
                }
                filter.usedRetain();
                positionHandle = GLUtils.getAttribLocation(programId, "position");
                texCoordHandle = GLUtils.getAttribLocation(programId, "inputTextureCoordinate");
            }

            int w = this.width;
            int h = this.height;
            // Deletes any names still held before allocating new ones.
            if (frameBuffers != null) {
                GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
                frameBuffers = null;
            }
            if (textures != null) {
                GLUtils.deleteTextures(1, textures);
                textures = null;
            }

            if (depthBuffers != null) {
                GLES20.glDeleteRenderbuffers(1, depthBuffers, 0);
                depthBuffers = null;
            }
            frameBuffers = new int[1];
            textures = new int[1];
            depthBuffers = new int[1];
            GLUtils.genFramebuffers(frameBuffers, 0);
            GLUtils.genRenderbuffers(depthBuffers);
            GLUtils.genTextures(1, textures, 0);
            GLUtils.bindFramebuffer(frameBuffers[0]);
            GLUtils.activeTexture(GLES20.GL_TEXTURE0);
            GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            // Allocates an empty RGBA texture of w x h as the colour target; the null data leaves
            // its contents undefined until drawn.
            GLUtils.texImage2D(GLES20.GL_RGBA, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            OffscreenSurface.attachBuffers(w, h, textures[0], depthBuffers[0]);
            initialized = true;
        }

        if (source != null) {

            FloatBuffer vertexBuffer;
            int vertexCount;
            int coordsPerVertex;
            int vertexStride;
            FloatBuffer textureBuffer;
            int textureStride;

            // When the source yields no bitmap for this index, setBitmapOnGPU is skipped.
            Bitmap bitmap = source.getBitmap(index);
            if (bitmap != null) {
                filter.setBitmapOnGPU(bitmap, false);
            }

            // Drawing targets the offscreen framebuffer at its full size, not the caller's
            // surface.
            OffscreenSurface.bindFramebuffer(frameBuffers[0]);
            OffscreenSurface.setViewport(this.width, this.height);
            vertexBuffer = VERTEX_BUFFER;
            vertexCount = this.vertexCount;
            coordsPerVertex = this.coordsPerVertex;
            vertexStride = this.vertexStride;
            textureBuffer = this.textureBuffer;
            textureStride = this.textureStride;
            GLUtils.useProgram(programId);
            if (filter != null) {
                filter.runLayerdingOnDrawTasks();
            }
            GLUtils.activeTexture(GLES20.GL_TEXTURE0);
            // The caller's texture is the blend input on unit 0.
            GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.enableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, coordsPerVertex, GLES20.GL_FLOAT,
                    false, vertexStride, vertexBuffer);
            GLUtils.enableVertexAttribArray(texCoordHandle);
            GLES20.glVertexAttribPointer(texCoordHandle, 4, GLES20.GL_FLOAT,
                    false, textureStride, textureBuffer);
            // The output size is pushed to the filter before every draw, not only at
            // initialisation.
            if (filter != null) {
                filter.onOutputSizeChanged(this.width, this.height);
                filter.onDrawArraysPre();
            }
            LayerShader.drawArrays(vertexCount);
            if (filter != null) {
                filter.onDrawArraysAfter();
            }
            // Attributes, texture, program and framebuffer are unbound after drawing, so later GL
            // work starts from a neutral state.
            GLUtils.disableVertexAttribArray(positionHandle);
            GLUtils.disableVertexAttribArray(texCoordHandle);
            GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLUtils.useProgram(0);
            OffscreenSurface.unbindFramebuffer();
            textureId = textures[0];

        }

        return textureId;
    }

    public final void setSource(BitmapSource source) {
        this.source = source;
    }

    /**
     * Order: the program first, then the GL buffers, then the cache reference, then the filter.
     */
    public final void destroy() {
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }

        releaseBuffers();

        ResourceCache.getInstance().remove(source);

        if (filter != null && filter.canDestroy()) {
            filter.onDestroy();
        }
        filter = null;
    }
}
