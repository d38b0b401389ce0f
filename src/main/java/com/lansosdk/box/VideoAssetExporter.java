/*
 * Re-encodes a time range of a video file into a new file at a capped and aligned output size,
 * then serves decoded frames from that file. encode runs with a shared EglContext. It opens a
 * ClipVideoLayer cut to [startTimeUs, endTimeUs], draws and encodes one frame every 40000
 * microseconds, and sets finished when the loop ends. seekFrame works only after finished is set
 * and outputPath exists, and opens a decoder handle on first use. release deletes the output file
 * and frees that handle; seekFrame and the handle part of release both lock the instance.
 */
package com.lansosdk.box;

import android.opengl.GLES20;

import com.lansosdk.LanSongAe.decoder.YuvConverter;
import com.lansosdk.aex.LSOAexOption;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoAssetExporter extends ProgressObject {
	public AtomicBoolean exporting = new AtomicBoolean(false);
	public long lastTimeUs = 0;

	public long decoderHandle = 0;
	public long lastSampleUs = -1;

	public MediaInfo2 asset;
	public long startTimeUs, endTimeUs;
	public LSOAexOption option;
	public int outWidth, outHeight;
	public String outputPath;

	public VideoAssetExporter(MediaInfo2 videoInfo, LSOAexOption option, long dur, int outWidth, int outHeight) {
		asset = videoInfo;
		this.option = option;

		startTimeUs = option.startTimeUs;
		// The range covers dur microseconds starting at option.startTimeUs.
		endTimeUs = startTimeUs + dur;

		ScaledSize size = MediaUtils.cropFillSize(videoInfo.getWidth(), videoInfo.getHeight(), outWidth, outHeight);
		// Crop-fill sizes above 1920*1088 = 2088960 pixels become 1920x1088, or 1088x1920 when
		// taller than wide, without keeping the aspect ratio, e.g. 2560x1440 becomes 1920x1088.
		if (size.width * size.height > 1920 * 1088) {
			if (size.width > size.height) {
				size.width = 1920;
				size.height = 1088;
			} else {
				size.width = 1088;
				size.height = 1920;
			}

			LSOLog.w("compress error  size is bigger than  1080P");
		}

		this.outWidth = size.width;
		this.outHeight = size.height;

		// Alignment comes after the cap, so the stored size is the aligned one.
		this.outWidth = MediaUtils.alignSize(this.outWidth);
		this.outHeight = MediaUtils.alignSize(this.outHeight);

		setDuration(dur);
	}

	public final int getWidth() {
		return outWidth;
	}

	public final int getHeight() {
		return outHeight;
	}
 
	public final synchronized int seekFrame(byte[] frameData, long timeUs) {
		// Clamps the request into [0, lastTimeUs], e.g. -5 becomes 0.
		timeUs = timeUs >= lastTimeUs ? lastTimeUs : timeUs;
		timeUs = timeUs < 0 ? 0 : timeUs;

		// Returns 0 without touching frameData until the export has finished with a file.
		if (!finished.get() || outputPath == null) return 0;

		if (decoderHandle == 0) {
			decoderHandle = LayerShader.fox1(outputPath);
		}

		// Decodes only when no frame has been read yet, or when the request is 40000 or more from
		// the last frame; closer requests leave frameData as it was. After the seek read, frames
		// are read in sequence until LayerShader.fox4 returns true or a frame lands within 40000
		// of the request.
		if (lastSampleUs == -1 || MediaUtils.abs(timeUs - lastSampleUs) >= 40000) {
			long gotTime = YuvConverter.decodeFrame(decoderHandle, timeUs, frameData);
			while (!LayerShader.fox4(decoderHandle)) {
				gotTime = YuvConverter.decodeFrame(decoderHandle, -1, frameData);

				if (gotTime >= 0 && MediaUtils.abs(gotTime - timeUs) < 40000)
					break;
			}

			// Stores the time of the last decoded frame, not the requested time.
			lastSampleUs = gotTime;

			MediaUtils.abs(gotTime - timeUs);
		}

		return 0;
	}

	/**
	 * Does nothing once finished. Each call writes to a new path from FileUtils.createVideoPath.
	 */
	public final void encode(EglContext sharedContext) throws Exception {
		if (finished.get()) return;

		Muxer muxer = new Muxer();
		muxer.init();
		outputPath = FileUtils.createVideoPath();
		muxer.prepare(sharedContext, outWidth, outHeight, outputPath);
		muxer.startEncoder();
		muxer.startWriter();

		ClipVideoLayer vl = new ClipVideoLayer(asset.getWidth(), asset.getHeight(), outWidth, outHeight, DrawPadUpdateMode.AUTO_FLUSH);
		LSOVideoOption  op=new LSOVideoOption(asset.filePath);
		op.setCutDurationUs(this.startTimeUs, this.endTimeUs);
	    vl.setVideoOption(op);
		vl.openVideo();
		vl.prepareLayer();
		vl.setScaleType(LSOScaleType.FILL_COMPOSITION);

		exporting.set(true);

		OffscreenSurface.setViewport(outWidth, outHeight);
		OffscreenSurface.bind();
		GLUtils.clearColor(0, 0, 0, 0);
		GLUtils.clear(GLES20.GL_COLOR_BUFFER_BIT);

		LayerShader.beginBatch();

		// timeUs counts from 0 within the cut range in steps of 40000, i.e. 25 frames per second.
		// A 2000000 range therefore gives at most 51 frames, from 0 to 2000000.
		long timeUs = 0;
		boolean muxed = false;
		long totalDur = endTimeUs - startTimeUs;

		while (true) {
			// Ends on cancel, on completion reported by notifyProgress, after a -2 from poll or a
			// failed draw, or past the range. lastTimeUs is then taken from the muxer if it
			// reports a positive duration.
			if (!exporting.get() || muxed || timeUs > totalDur) {
				LayerShader.endBatch();

				long durationUs=muxer.getDurationUs();
				if(durationUs>0){
					lastTimeUs=durationUs;
				}
				vl.releaseLayer();
				muxer.release();
				finished.set(true);
				break;
			}

			// A -2 from poll stops the loop at the next check, but the current frame is still
			// drawn and encoded.
			if (muxer.poll() == -2) exporting.set(false);

			vl.seekTo(timeUs);

			OffscreenSurface.setViewport(outWidth, outHeight);
			OffscreenSurface.bind();
			GLUtils.clearColor(0, 0, 0, 0);



			GLUtils.clear(GLES20.GL_COLOR_BUFFER_BIT);

			// After a failed draw the loop continues only to reach the exit check.
			if (!LayerShader.drawLayers(0.0f, 0.0f, 0, 0, 3)) {
				exporting.set(false);
				continue;
			}

			vl.updateFrame();
			vl.renderFrame();
			LayerShader.finishLayers();

			muxer.encodeFrame(timeUs);
			if (notifyProgress(timeUs)) muxed=true;
			timeUs += 40000;
			// seekFrame clamps requests to this value.
			lastTimeUs=timeUs;
		}
		
		exporting.set(false);
	}

	@Override
	public final void release() {
		// Stops a running encode loop at its next check. The handle is freed under the same lock
		// as seekFrame, so it is not freed while a seek is using it.
		exporting.set(false);

		FileUtils.deleteFile(outputPath);
		outputPath = null;
		synchronized (this) {
			if (decoderHandle != 0) {
				LayerShader.fox3(decoderHandle);
				decoderHandle = 0;
			}
		}
	}
}
