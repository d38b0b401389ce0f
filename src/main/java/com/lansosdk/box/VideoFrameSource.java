/*
 * Feeds a decoded video into the composition as a layer. Each render asks the decoder for the
 * frame at timeUs into a YUV buffer, pushes that buffer into a FrameTexture, and hands the texture
 * to the base layer. The buffer and texture are created lazily on the first render; reset rewinds
 * the decoder and stop releases it.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoFrameSource extends BaseLayer2 {
    public SegmentLayer decoder;
    public Object frameLock = new Object();
    public volatile boolean frameReady = false;
    public FrameTexture yuvRenderer = null;
    public byte[] yuvBuffer = null;
    public float scale = 1.0f;
    public SegmentVideoInput decoderConfig;
    public int videoRotation;
    public boolean paused = false;

    public List<Bitmap> frameBitmaps = null;

    public AtomicBoolean frameConsumed = new AtomicBoolean(false);

    //import a video to composition.
    public VideoFrameSource(SegmentVideoInput decoderInput) {
        super(7);
        decoder = new SegmentLayer(decoderInput);
        decoderConfig = decoderInput;

        setAsset(decoderInput.videoPath,
                decoder.input.getMediaWidth(),
                decoder.input.getMediaHeight(),
                decoder.getDurationUs());
        // The play duration starts as the full media duration.
        playDurationUs = decoder.getDurationUs();
    }

    @Override
    public final int start() {
        super.start();
        setScaleType(LSOScaleType.VIDEO_SCALE_TYPE); //default

        // Sets frameReady under frameLock and wakes one thread waiting on frameLock, if there is
        // one.
        synchronized (frameLock) {
            frameReady = true;
            frameLock.notify();
            return 0;
        }
    }

    @Override
    public final void reset() {
        super.reset();
        if (decoder != null) {
            decoder.resetSeek();
        }
    }

    @Override
    public final void render() {
        if (yuvRenderer == null) {
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            yuvRenderer = new FrameTexture(assetWidth, assetHeight, width, height);
            // YUV 4:2:0 frame size
            yuvBuffer = MediaUtils.allocateBytes(width * height * 3 / 2);
            videoRotation = decoder.getRotation();
            MediaUtils.clearYuv(yuvBuffer, width, height);
            // frameConsumed is false only until the first frame is drawn, so the last renderFrame
            // argument is true just for that first call.
            frameConsumed.set(false);
        }
        decoder.renderFrame(this.timeUs, yuvBuffer, !frameConsumed.get());
        // The decoder's rotation is inverted for upload: 90 becomes 270, while 0 gives 360.
        yuvRenderer.pushData(yuvBuffer, 360 - videoRotation, true);
        yuvRenderer.update();
        setFrameIndex(yuvRenderer.getTextureId());
        frameConsumed.set(true);
        super.render();
    }

    @Override
    public final void stop() {
        super.stop();
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }
}
