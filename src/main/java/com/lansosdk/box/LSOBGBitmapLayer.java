/*
 * Background layer that shows one still image across the composition. The first updateFrame
 * uploads the asset's bitmap to a texture, recycles the decoded bitmap and sets crop-fill scaling,
 * and later frames reuse that texture. waitForFrame reports ready at once, and both thumbnail
 * methods return empty lists.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class LSOBGBitmapLayer extends LSOLayer {

    public final Object lock = new Object();
    public int textureId = -1;

    public LSOBitmapAsset bitmapAsset;
    public boolean ready = false; //保持非准备好的状态,使用自己的prepare
    public volatile boolean frameReady = false;

    public int width, height;
    public boolean bitmapLoaded = false;

    public LSOBGBitmapLayer(LSOBitmapAsset asset) {
        super(3);
        this.bitmapAsset = asset;
        this.width = asset.getWidth();
        this.height = asset.getHeight();
        super.init(null, width, height, 30 * 1000 * 1000);
        this.ready = false;
    }

    /**
     * 片子的操作: 不等待,直接返回准备好.
     */
    @Override
    public final boolean waitForFrame() {
        return true;
    }


    /**
     * 监听播放状态改变.如:SDk内部播放了又暂停了.
     */
    @Override
    public final void onPlayStateChanged(boolean playing) {

    }
    /**
     * 片子的渲染准备操作.
     * @return 默认0
     */
    @Override
    public final int prepareRender() {
        super.prepareRender();
        this.bitmapLoaded = true;
        return 0;
    }

    /**
     * 片子的状态操作:创建纹理并设置为绘制结果.
     */
    @Override
    public final void updateFrame() {
        // bitmapLoaded is raised by prepareRender. This call covers a first frame that arrives
        // before render preparation has run.
        if (this.bitmapLoaded == false) {
            prepareRender();
            this.bitmapLoaded = true;
        }

        // A textureId of -1 marks the image as not yet uploaded. Recycling after the upload frees
        // the decoded bitmap only for file-backed assets, because recycleBitmap checks recyclable.
        if (this.textureId == -1) {
            if (bitmapAsset != null) {
                prepareRender();
                this.textureId = TextureUtils.loadTexture(bitmapAsset.getBitmap(), -1, false);
                bitmapAsset.recycle();
            }
            setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
        }
        setDrawResult(this.textureId);
        super.updateFrame();
    }

    /**
     * 片子的释放
     */
    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public List<Bitmap> getDisplayThumbnailList() { //Bitmap背景,不需要缩略图
        LSOLog.e("background layer not support thumbnail");
        return new ArrayList<Bitmap>();
    }

    @Override
    public List<Bitmap> getThumbnailListWithCount(int count) {
        return new ArrayList<Bitmap>();
    }

    @Override
    public void release() {
        super.release();
    }
}
