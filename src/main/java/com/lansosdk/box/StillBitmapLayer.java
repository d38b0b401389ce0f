/*
 * A layer that shows one bitmap. The constructor passes the bitmap through
 * MediaUtils.prepareBitmap and initialises the layer with its size and a duration of 3000000
 * microseconds. beginDraw picks the scale type and signals prepared under readyLock, and drawFrame
 * uploads the texture once and sets it as the draw result.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StillBitmapLayer extends BaseLayer {
    public final Object readyLock = new Object();
    public int textureId = -1;
    public Bitmap sourceBitmap = null;
    public boolean ready = false;

    public volatile boolean prepared = false;

    public int bitmapWidth,bitmapHeight;

    public Bitmap cachedBitmap = null;

    public Object bitmapLock = new Object();
    public boolean flushed=false;
    public AtomicBoolean bitmapBusy=new AtomicBoolean(false);

    public StillBitmapLayer(Bitmap bitmap) {
        super(3);
        sourceBitmap = MediaUtils.prepareBitmap(bitmap);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        init(null, bitmapWidth, bitmapHeight, 3000000L);
        ready = false;
    }

    @Override
    public final int beginDraw() {
        super.beginDraw();

        // VIDEO_SCALE_TYPE is used when either side is larger than the canvas, e.g. 1920x1080 on a
        // 1280x720 canvas; otherwise ORIGINAL keeps the bitmap size.
        if (bitmapWidth > canvasWidth || bitmapHeight > canvasHeight) {
            LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
            setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
        } else {
            setScaleType(LSOScaleType.ORIGINAL);
        }

        // Sets prepared while holding readyLock and wakes one thread waiting on it.
        synchronized (readyLock) {
            prepared = true;
            readyLock.notify();
        }
        return 0;
    }

    @Override
    public final void onDraw() {
    }

    @Override
    public final void drawFrame() {
        // The texture is created on the first drawFrame and reused afterwards, because textureId
        // then stays set.
        if (textureId == -1 && sourceBitmap != null) {
            textureId =TextureUtils.loadTexture(sourceBitmap,-1, false);
        }
           // Takes bitmapLock, so drawing waits while another thread holds it.
           synchronized (bitmapLock) {
               bitmapBusy.get();
           }
        setDrawResult(textureId);
        super.drawFrame();
    }

    @Override
    public final void reset() {
        super.reset();
    }
}
