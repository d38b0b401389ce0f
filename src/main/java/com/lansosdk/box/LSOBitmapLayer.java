/*
 * Shows a still image as a layer, taken from a Bitmap or from an LSOBitmapAsset. updateFrame
 * uploads the image to a texture on first use and, under swapLock, replaces it with any bitmap
 * queued by switchBitmapWithRecycle. prepareRender picks the scale type and wakes a thread blocked
 * in waitForFrame. Both thumbnail methods reuse one scaled copy bounded to 192 by 192.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LSOBitmapLayer extends LSOLayer {
    public final Object lock = new Object();
    public int bitmapWidth, bitmapHeight;//从bitmap转换后的实际宽度
    public int textureId = -1;
    public Bitmap bitmap = null;

    public LSOBitmapAsset bitmapAsset;
    public boolean recycleOnRelease = false;
    public volatile boolean frameReady = false;
    public int width, height;

    public Bitmap thumbnail = null;

    /**
     * 直接使用bitmap来创建.
     * <p>
     * 请注意,如果有的bitmap太大,导致内存放不下的话,建议使用LSOBitmapAsset来创建.或者先对图片进行缩放。
     *
     * @param bitmap  要添加的bitmap图片
     */
    public LSOBitmapLayer(Bitmap bitmap) {
        super(3);

        this.bitmap = MediaUtils.prepareBitmap(bitmap);

        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();

        super.init(null, width, height, 3000000L);
        recycleOnRelease = false;
        this.bitmapAsset = null;
    }


    public LSOBitmapLayer(LSOBitmapAsset asset) {
        super(3);
        this.bitmapAsset = asset;
        this.width = this.bitmapAsset.getWidth();
        this.height = this.bitmapAsset.getHeight();

        super.init(null, width, height, 3000000L);
        recycleOnRelease = false;
    }

    /**
     * 按一定的尺寸从bitmap中获得缩略图列表.
     *
     * @return List<Bitmap>
     */
    @Override
    public List<Bitmap> getDisplayThumbnailList() {
        List<Bitmap> thumbnailList = new ArrayList<Bitmap>();
        if (thumbnail == null || thumbnail.isRecycled()) {
            Bitmap tbmp = null;
            if (bitmapAsset != null) {
                tbmp = bitmapAsset.getBitmap();
            } else { //bitmap模式
                tbmp = this.bitmap;
            }
            // The scaled copy is cached in thumbnail and rebuilt only after it is recycled.
            thumbnail = MediaUtils.scaleBitmap(tbmp, 192, 192);
        }

        // The count is timeout divided by 1,000,000: 3,000,000 gives three entries, and anything
        // below 1,000,000 gives none. Every entry is the same Bitmap object, so recycling one
        // affects all of them.
        int count = (int) (timeout / 1000000L);//默认一秒一帧
        if (thumbnail != null) {
            for (int i = 0; i < count; i++) {
                thumbnailList.add(thumbnail);
            }
        }
        return thumbnailList;
    }


    @Override
    public List<Bitmap> getThumbnailListWithCount(int count) {
        List<Bitmap> thumbnailList = new ArrayList<Bitmap>();

        if (thumbnail == null || thumbnail.isRecycled()) {
            Bitmap tbmp = null;
            if (bitmapAsset != null) {
                tbmp = bitmapAsset.getBitmap();
            } else {
                tbmp = this.bitmap;
            }
            thumbnail = MediaUtils.scaleBitmap(tbmp, 192, 192);
        }
        if(thumbnail!=null){
            // Each of the count entries is the same cached thumbnail object.
            for (int i = 0; i < count; i++) {
                thumbnailList.add(thumbnail);
            }

        }
        return thumbnailList;
    }

    /**
     * 准备渲染: 根据图片和合成的尺寸选择显示的方式.
     *
     * @return 默认0
     */
    @Override
    public final int prepareRender() {
        super.prepareRender();
        LSOScaleType st;
        // If either dimension exceeds the canvas, VIDEO_SCALE_TYPE is chosen; a 1920x1080 image on
        // a 1280x720 canvas is one example. Otherwise the image keeps its original size.
        if (this.width > this.canvasWidth || this.height > this.canvasHeight) {
            st = LSOScaleType.VIDEO_SCALE_TYPE;
            LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
        } else {
            st = LSOScaleType.ORIGINAL;
        }
        this.setScaleType(st);
        // Setting the flag and notifying under lock pairs with the wait in waitForFrame.
        synchronized (lock) {
            frameReady = true;
            lock.notify();
            return 0;
        }
    }


    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
    }


    /**
     * 等待图层准备好, 最多等待500毫秒.
     */
    @Override
    public final boolean waitForFrame() {
        synchronized (lock) {
            // The flag is cleared before waiting, so only a prepareRender that runs during this
            // wait of at most 500 ms makes the result true.
            frameReady = false;
            try {
                lock.wait(500);
            } catch (Exception e) {

            }
        }
        return frameReady;
    }

    /**
     * 从bitmap创建纹理,并设置结果
     */
    @Override
    public final void updateFrame() {
        // The first upload happens here. In asset mode this.bitmap keeps the decoded image, and
        // the asset's recycle frees it only for file-backed assets.
        if (this.textureId == -1) {
            if (this.bitmap != null) {
                this.bitmapWidth = this.bitmap.getWidth();
                this.bitmapHeight = this.bitmap.getHeight();
                this.textureId = TextureUtils.loadTexture(this.bitmap, -1, false);

            } else if (bitmapAsset != null) {
                this.bitmap = bitmapAsset.getBitmap();
                this.bitmapWidth = this.bitmap.getWidth();
                this.bitmapHeight = this.bitmap.getHeight();

                this.textureId = TextureUtils.loadTexture(this.bitmap, -1, false);
                bitmapAsset.recycle();
            }
        }

        synchronized (swapLock) {
            // A swap applies only when it is flagged and the queued bitmap is still usable. The
            // old texture is deleted before the new one is loaded, and pendingRecycle is passed to
            // loadTexture. Clearing the flag and the queued bitmap makes each swap apply once.
            if (bitmapChanged.get() && (this.pendingBitmap != null) && (!this.pendingBitmap.isRecycled())) {
                GLUtils.deleteTextures(1, new int[]{this.textureId});
                this.bitmapWidth=this.bitmap.getWidth();
                this.bitmapHeight=this.bitmap.getHeight();
                this.textureId = TextureUtils.loadTexture(this.pendingBitmap, -1, pendingRecycle);
                bitmapChanged.set(false);
                this.pendingBitmap = null;
            }
        }
        setDrawResult(this.textureId);
        super.updateFrame();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public void release() {
        super.release();
    }

    public Bitmap pendingBitmap;
    public Object swapLock = new Object();

    public boolean pendingRecycle = false;
    public AtomicBoolean bitmapChanged = new AtomicBoolean(false);

    /**
     * 切换显示的图片,创建新的纹理
     *
     * @param bmp     要切换显示的新图
     * @param recycle 是否要自动回收
     */
    public void switchBitmapWithRecycle(Bitmap bmp, boolean recycle) {
        // Queues the bitmap under swapLock for the next updateFrame on the render thread. A second
        // call before then replaces the first.
        synchronized (swapLock) {
            this.pendingBitmap = bmp;
            this.pendingRecycle = recycle;
            bitmapChanged.set(true);
        }
    }
}
