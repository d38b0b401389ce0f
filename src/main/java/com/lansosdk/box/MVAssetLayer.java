/*
 * A layer that plays an LSOMVAsset. Each drawFrame reads the asset frame for the layer's elapsed
 * time into a reusable RGBA byte buffer, uploads it into a texture, and sets that texture as the
 * draw result. beginDraw prepares the asset, applies crop-fill scaling and flags ready under
 * readyLock for a waiting thread.
 */
package com.lansosdk.box;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MVAssetLayer extends BaseLayer {
	public final Object readyLock = new Object();

	public int textureId = -1;

	public LSOMVAsset asset;
	public byte[] pixelBuffer;
	public String assetPath;

	public volatile boolean ready = false;

	public AtomicBoolean stopRequested = new AtomicBoolean(false);
	public AtomicBoolean paused = new AtomicBoolean(false);

	public float speed = 1.0f;

	public MVAssetLayer(LSOMVAsset mv) {
		super(5);
		asset = mv;

		init(asset.getDataSource(), asset.getWidth(), asset.getHeight(), asset.getDurationUs());
		// Four bytes per pixel of the asset frame size, e.g. 720x1280 gives 3686400 bytes; the
		// same array is reused for every frame.
		pixelBuffer = new byte[(asset.frameWidth * asset.frameHeight) << 2];

		if (mv.hasPath()) {
			assetPath = mv.getPath();
		}
	}

	@Override
	public final void onInit() {
		super.onInit();
	}

	@Override
	public final int beginDraw() {
		super.beginDraw();
		asset.prepare();
		setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
		stopLooping();

		// Sets ready while holding readyLock and wakes one thread waiting on it.
		synchronized (readyLock) {
			ready = true;
			readyLock.notify();
		}
		return 0;
	}

	@Override
	public final void onDraw() {
		stopRequested.set(true);
	}

	@Override
	public final void onPrepare() {
		paused.set(true);
	}

	@Override
	public final void onRelease() {
		paused.set(false);
	}

	@Override
	public final void drawFrame() {
		super.drawFrame();

		// Elapsed time is currentTime minus the playback start. The loop below subtracts startTime
		// until the value is at most startTime, e.g. 2500000 with startTime 1000000 gives 500000.
		long timeUs = super.getPlaybackStart();
		timeUs = currentTime - timeUs;

		// wrap the time so the asset repeats
		if (timeUs > startTime) {
			while (timeUs > startTime) {
				timeUs -= startTime;
			}
		}

		asset.readFrame(timeUs, pixelBuffer);
		// The previous textureId, -1 on the first frame, is passed in, and the returned id is
		// stored back before being set as the draw result.
		setDrawResult(textureId = TextureUtils.loadBufferTexture(ByteBuffer.wrap(pixelBuffer), width, height, textureId));
	}

	@Override
	public final void reset() {
		super.reset();
		super.onInit();
	}

	@Override
	public final float getSpeed() {
		return speed;
	}

	@Override
	public final String getTag() {
		return assetPath;
	}
}
