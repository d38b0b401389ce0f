/*
 * Shows one still bitmap as a layer. The constructor prepares the bitmap, start chooses the scale
 * type by whether the bitmap fits the layer, and the first render uploads it to a GL texture whose
 * id every later render reuses.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapFrameSource extends BaseLayer2 {
    public int textureWidth;
    public int textureHeight;
    public final Object lock4 = new Object();
    public int textureId = -1;
    public Bitmap bitmap = null;
    public boolean needsUpload = false;
    public volatile boolean ready = false;
    public Bitmap scaledBitmap = null;
    public int bitmapWidth;
    public int bitmapHeight;
    public Object frameLock = new Object();
    public boolean pendingUpdate = false;

    public AtomicBoolean updated = new AtomicBoolean(false);
    public LSOBitmapAsset asset;

    public BitmapFrameSource(Bitmap inbmp) {
        super(3);

        // The prepared bitmap's size, not the input's, becomes the asset size.
        bitmap = MediaUtils.prepareBitmap(inbmp);

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        super.setAsset(null,
                bitmapWidth, bitmapHeight,
                3000000L);

        asset = null;
        needsUpload = false;
    }

    @Override
    public final int start() {
        super.start();

        LSOScaleType type;
        // A bitmap that fits inside keeps its own size. For example, 800x600 in a 1280x720 layer
        // stays ORIGINAL, while 1920x1080 switches to VIDEO_SCALE_TYPE.
        if (bitmapWidth <= layerWidth && bitmapHeight <= layerHeight) {
            type = LSOScaleType.ORIGINAL;//original, not change.
        } else {
            LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
            type = LSOScaleType.VIDEO_SCALE_TYPE;
        }
        setScaleType(type);
        return 0;
    }

    @Override
    public final void reset() {
        super.reset();
    }

    @Override
    public final void render() {
        // -1 marks the texture as not yet created, so the upload happens inside render and only
        // once.
        if (textureId == -1) {
            if (bitmap != null) {
                textureWidth = bitmap.getWidth();
                textureHeight = bitmap.getHeight();
                textureId = TextureUtils.loadTexture(bitmap, -1, false);
            }
        }
        synchronized (frameLock) {
            updated.get();
        }
        setFrameIndex(textureId);
        super.render();
    }

    @Override
    public final void stop() {
        super.stop();
    }


}
