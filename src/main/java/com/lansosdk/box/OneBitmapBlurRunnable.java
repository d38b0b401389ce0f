/*
 * Renders one bitmap through a Gaussian blur or a given filter list on an offscreen EGL surface
 * and reads the result back into a new bitmap. start launches run on its own thread. run sets up
 * EGL and a FilterPipeline, draws a single frame, reads pixels through a PboMapper or
 * glReadPixels, releases GL objects and signals. getRenderBitmap and release wait for that signal
 * while running is set, so callers block until the frame has been read.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongGaussianBlurFilter;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 * 讲一个图片转码成离线的bitmap
 *
 */
public class OneBitmapBlurRunnable implements Runnable {

    /**
     * Null until run reads the pixels back; stays null if frame setup fails.
     */
    public Bitmap resultBitmap;
    public PboMapper pboMapper = null;
    public IntBuffer pixelBuffer;
    public int width;
    public int height;
    /**
     * Set at construction from CodecSupport; selects PBO mapping instead of glReadPixels for the
     * read-back.
     */
    public boolean usePbo;
    public EglHelper eglHelper;
    public boolean running = false;
    /**
     * Set only by the list constructor; run passes it to the pipeline after the frame has begun.
     */
    public ArrayList<LanSongFilter> filters = null;
    public Bitmap sourceBitmap;
    public LanSongGaussianBlurFilter blurFilter;
    public float blurFactor;

    /**
     * The size is copied from the source here, but run later aligns it before rendering.
     */
    public OneBitmapBlurRunnable(Bitmap source, float blurFactor) {
        super();
        this.running = false;
        this.width = source.getWidth();
        this.height = source.getHeight();
        blurFilter = new LanSongGaussianBlurFilter();
        sourceBitmap = source;
        this.blurFactor = blurFactor;
        usePbo = CodecSupport.isPboSupported();
    }


    public OneBitmapBlurRunnable(Bitmap source, ArrayList<LanSongFilter> filters) {
        super();
        this.running = false;
        this.width = source.getWidth();
        this.height = source.getHeight();
        // With no blur filter, the pipeline is built with null and only the filter list is
        // applied.
        blurFilter = null;
        this.filters = filters;
        sourceBitmap = source;
        usePbo = CodecSupport.isPboSupported();
    }

    public final Object mSyncAsyncResult = new Object();
    /**
     * Volatile so that the waiting thread sees the write made by the render thread.
     */
    public volatile boolean mIsAsyncResultSignaled = false;


    /**
     * Maps the PBO into a buffer and copies it into a new ARGB_8888 bitmap of the aligned size; a
     * null mapping leaves resultBitmap unchanged.
     */
    private void readPboBitmap() {
        ByteBuffer bb = pboMapper.mapBuffer();
        if (bb != null) {
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bb.rewind();
            resultBitmap.copyPixelsFromBuffer(bb);
        }
    }


    // 等待后去结果.
    private void awaitResult() {
        // The flag is cleared by start(), so a signalResult sent before this point ends the wait
        // at once. Interrupts are swallowed and the wait continues.
        synchronized (mSyncAsyncResult) {
            while (!mIsAsyncResultSignaled) {
                try {
                    mSyncAsyncResult.wait();
                } catch (final InterruptedException e) {
                }
            }
        }
    }


    private void signalResult() {
        synchronized (mSyncAsyncResult) {
            mIsAsyncResultSignaled = true;
            mSyncAsyncResult.notify();
        }
    }


    /**
     * 获取渲染好的Bitmap,
     * 如果没有渲染完成则等待,
     */
    public Bitmap getRenderBitmap() {
        // Before start, or after run has ended, this returns at once, possibly with null.
        if (running) {
            awaitResult();
        }
        return resultBitmap;
    }

    public void release() {
        if (running) {
            awaitResult();
        }

        // Recycles only a bitmap not yet recycled; a bitmap already handed out by getRenderBitmap
        // becomes unusable.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    @Override
    public void run() {
        try {
            // The surface, pixel buffer and result bitmap all use these aligned sizes, not the
            // source's own.
            width = MediaUtils.alignSize(width);
            height = MediaUtils.alignSize(height);

            eglHelper = new EglHelper();
            eglHelper.createSurface(this.width, this.height);
            eglHelper.makeCurrent();

            // Set here too, so getRenderBitmap waits even when run is invoked without start.
            running = true;

            OffscreenSurface.setSize(this.width, this.height);
            OffscreenSurface.bind();

            pboMapper = new PboMapper(this.width, this.height);
            pixelBuffer = IntBuffer.allocate(width * height);


            FilterPipeline filterline = new FilterPipeline(sourceBitmap, this.width, this.height, blurFilter, DrawPadUpdateMode.AUTO_FLUSH);
            filterline.setup();
            filterline.prepareDraw();
            filterline.setScaledToPadSize();

            if (blurFilter != null) {
                blurFilter.setBlurFactor(blurFactor);
            }

            // If the frame cannot begin, GL objects are released and waiters are released with no
            // bitmap.
            if (!LayerShader.beginFrame(0f, 0f, 0f, 0f, 4)) {
                running = false;
                filterline.releaseLayer();
                eglHelper.release();
                eglHelper = null;
                signalResult();
                return;
            }
            if (filters != null) {
                filterline.setFilterList(filters);
            }
            filterline.processFrame();
            filterline.drawFrame();

            LayerShader.endFrame();

            if (usePbo) {
                readPboBitmap();
            } else {
                if (pixelBuffer != null) {
                    pixelBuffer.position(0);
                    // Reads RGBA bytes into the int buffer; copyPixelsFromBuffer then takes them
                    // as raw ARGB_8888 pixel data.
                    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                    resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    pixelBuffer.position(0);
                    resultBitmap.copyPixelsFromBuffer(pixelBuffer);
                }
            }

            if (usePbo) {
                readPboBitmap();
            }

            running = false;
            filterline.releaseLayer();

            if (eglHelper != null) {
                eglHelper.release();
                eglHelper = null;
            }

            signalResult();
        } catch (Exception e) {
            // A failed run still signals, so waiters are released.
            running = false;
            signalResult();
            e.printStackTrace();
            LSOLog.e("BitmapGetFilters run is error!!!", e);
        }
    }


    /**
     * 开始运行
     */
    public void start() {

        // A second start while running does nothing; resetting the flag lets a new run be waited
        // on.
        if (!running) {
            running = true;
            mIsAsyncResultSignaled = false;
            Thread thread = new Thread(this);
            thread.start();
        }
    }


}
