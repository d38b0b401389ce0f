/*
 * Shows one still image as a composition layer. The bitmap comes from an LSOBitmapAsset or a
 * preset sourceBitmap; renderFrame uploads it to a GL texture once and passes that texture on as
 * the draw result on each frame. signalReady and waitReady hand off readiness across threads
 * through lock and frameReady. Both thumbnail methods build lists that reuse one cached 192 × 192
 * thumbnail.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public final class BitmapAssetLayer extends LSOLayer {
	public LSOBitmapAsset asset;
	/**
	 * Guards frameReady between signalReady and waitReady.
	 */
	public final Object lock = new Object();

	public int layerWidth;
	public int layerHeight;

	public int textureId = -1;
	public Bitmap thumbnailBitmap = null;



	public int assetWidth;
	public int assetHeight;

	public Bitmap sourceBitmap = null;

	public boolean loaded = false;
	public volatile boolean frameReady = false;
	public List<Bitmap> thumbnailList = null;
	public List<Bitmap> countedThumbnailList = null;

	/**
	 * @hide
	 */
	public BitmapAssetLayer(LSOBitmapAsset asset) {
		super(2);
		this.asset = asset;
		this.assetWidth = this.asset.getWidth();
		this.assetHeight = this.asset.getHeight();
		super.init(null, this.assetWidth, this.assetHeight, 3000000L);
		this.loaded = false;
	}

	@Override
	public final int signalReady() {
		super.signalReady();
		LSOScaleType scaleType;
		// An image that fits the canvas in both width and height keeps its original size. For
		// example, a 1080 × 1920 image on a 720 × 1280 canvas switches to VIDEO_SCALE_TYPE.
		if(this.assetWidth <= canvasWidth && this.assetHeight <= canvasHeight) {
			scaleType = LSOScaleType.ORIGINAL;
		} else {
			LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
			scaleType = LSOScaleType.VIDEO_SCALE_TYPE;
		}

		this.setScaleType(scaleType);
		synchronized(this.lock) {
			this.frameReady = true;
			this.lock.notify();
		}

		return 0;
	}

	@Override
	public final void release() {
		super.release();
	}

	private Bitmap makeThumbnail() {
		// Built once and cached, and rebuilt only when missing or recycled; the asset is preferred
		// over sourceBitmap.
		if(this.thumbnailBitmap == null || this.thumbnailBitmap.isRecycled()) {
			if(this.asset != null) {
				Bitmap bitmap = this.asset.getBitmap();
				this.thumbnailBitmap = MediaUtils.scaleBitmap(bitmap, 192, 192);
			} else if(this.sourceBitmap != null) {
				this.thumbnailBitmap = MediaUtils.scaleBitmap(this.sourceBitmap, 192, 192);
			}
		}

		if(this.thumbnailBitmap == null) {
			LSOLog.e("get  thumbnail error . input asset is null");
		}

		return this.thumbnailBitmap;
	}

	@Override
	public final boolean waitReady() {
		synchronized(this.lock) {
			// The flag is cleared before waiting, so a signal sent before this call is lost. The
			// result is true only if signalReady runs within the 500 ms wait.
			this.frameReady = false;

			try {
				this.lock.wait(500L);
			} catch (Exception e) {
			}

			return this.frameReady;
		}
	}

	@Override
	public final void renderFrame() {
		// -1 means no texture exists yet, so the upload happens on the first frame only. When the
		// bitmap comes from the asset, it is kept in sourceBitmap and the asset is recycled after
		// upload.
		if(this.textureId == -1) {
			if(this.sourceBitmap != null) {
				this.layerWidth = this.sourceBitmap.getWidth();
				this.layerHeight = this.sourceBitmap.getHeight();
				this.textureId = TextureUtils.loadTexture(this.sourceBitmap, -1, false);
			} else if(this.asset != null) {
				this.sourceBitmap = this.asset.getBitmap();
				this.layerWidth = this.sourceBitmap.getWidth();
				this.layerHeight = this.sourceBitmap.getHeight();
				this.textureId = TextureUtils.loadTexture(this.sourceBitmap, -1, false);
				this.asset.recycle();
			}
		}

		this.setDrawResult(this.textureId);
		super.renderFrame();
	}

	@Override
	public final void updateFrame() {
		super.updateFrame();
	}

	@Override
	public final void setPaused(boolean paused) {
	}

	@Override
	public final List<Bitmap> getDisplayThumbnailList() {
		if(this.thumbnailDirty.get() || this.thumbnailList == null) {
			Bitmap thumbnail = this.makeThumbnail();
			if(thumbnail != null) {
				// Example: a timeout of 3,400,000 us gives 3.4 s, so 3 full thumbnails plus one at 40%
				// width.
				float seconds = (float)this.timeout / 1000000.0F;
				int wholeSeconds = (int)seconds;
				float fraction = MediaUtils.fractionPart(seconds);
				// A timeout under one second still gives one full thumbnail: 0.5 s gives one full
				// thumbnail plus one at half width.
				if(this.thumbnailList == null) {
					this.thumbnailList = new ArrayList();
				}
				this.thumbnailList.clear();
				this.thumbnailList.add(thumbnail);

				for(int i = 1; i < wholeSeconds; ++i) {
					this.thumbnailList.add(thumbnail);
				}
				// trailing partial second gets a proportionally narrowed thumbnail
				if(fraction >= 0.05F) {
					Bitmap partial = MediaUtils.scaleBitmap(thumbnail, (int)((float)thumbnail.getWidth() * fraction), thumbnail.getHeight());
					this.thumbnailList.add(partial);
				}
			}

			// Cleared even when no thumbnail could be made, so a failed build is retried only if
			// the dirty flag is set again or the list is still null.
			this.thumbnailDirty.set(false);
		}

		return this.thumbnailList;
	}

	@Override
	public final List<Bitmap> getThumbnailListWithCount(int count) {
		if(this.countedThumbnailList == null) {
			this.countedThumbnailList = new ArrayList();
		}

		// Rebuilt only when the requested count changes, and every entry is the same bitmap
		// object. If no thumbnail can be made the list stays empty, so a nonzero count retries on
		// the next call.
		if(this.countedThumbnailList.size() != count) {
			this.countedThumbnailList.clear();
			Bitmap thumbnail = this.makeThumbnail();
			if(thumbnail != null) {

				for(int i = 0; i < count; ++i) {
					this.countedThumbnailList.add(thumbnail);
				}
			}
		}

		return this.countedThumbnailList;
	}
}
