/*
 * Renders one still frame of a MediaSource into an offscreen EGL surface on its own thread and
 * saves it as a bitmap file, whose path becomes outputPath. start or startNow spawns a worker
 * running run(), then blocks in waitReady until run signals that its EGL context is current. run
 * signals again when it returns, and getOutputPath waits for that second signal while running is
 * set. The lock/notified pair carries both signals, and the static activeHeavyTasks counter lets
 * isBusy report when many large sources are loading at once. cancelled is checked between steps,
 * so a cancel skips drawing and saving while run still releases the EGL surface.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapFrameLoader implements Runnable {

	/**
	 * Shared by every instance; isBusy compares it against 5.
	 */
	public static AtomicInteger activeHeavyTasks = new AtomicInteger(0);

	public final Object lock = new Object();
	public volatile boolean notified = false;

	public MediaSource source;
	 public int sourceWidth,sourceHeight;

	  public int targetWidth,targetHeight;
	public float progress = 0;
	public boolean initialized = false;
	 
	 public BitmapFrameLoader(MediaSource src,int w,int h){
		 source = src;
		 sourceWidth = src.getWidth();
		 sourceHeight = src.getHeight();
		 
		 targetWidth=w;
		 targetHeight=h;
	 }

	public AtomicBoolean finished = new AtomicBoolean(false);
	public boolean running = false;

	public PboMapper pixelReader = null;

	public String outputPath= null;
	
	public boolean heavy = false;
	public AtomicBoolean cancelled = new AtomicBoolean(false);

	/**
	 * True once six or more heavy loads are counted, e.g. 6 > 5.
	 */
	public static boolean isBusy() {
		return activeHeavyTasks.get() > 5;
	}
	
	/**
	 * Does nothing if the loader has already finished or is running. Blocks only until the
	 * worker's EGL context is current, not until the frame is saved.
	 */
	public final void start() {
		if (finished.get() || running) return;

		// Only sources over 2073600 pixels are counted in activeHeavyTasks. run() decrements the
		// count, when heavy is set, on every exit but an exception.
		if (sourceWidth * sourceHeight > 2073600) {
			activeHeavyTasks.set(activeHeavyTasks.get() + 1);
			heavy = true;
		} else {
			heavy = false;
		}

		running = true;

		new Thread(this).start();

		waitReady();
	}

	public final void cancel() {
		cancelled.set(true);
	}
	
	/**
	 * Same as start, but heavy is left as it was, so this load is not added to activeHeavyTasks.
	 */
	public final void startNow() {
		if (finished.get() || running) return;

		running = true;
		new Thread(this).start();
		waitReady();
	}

	private void waitReady() {
		// The loop re-checks the flag, so spurious wakeups and swallowed interrupts keep the
		// caller waiting. The flag is cleared once the signal is taken, so a signal sent before
		// the caller got here is not lost.
		synchronized (lock) {
			while (!notified) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}
			notified = false;
		}
	}

	private void signalReady() {
		synchronized (lock) {
			notified = true;
			lock.notify();
		}
	}

	 

	/**
	 * Returns at once when finished. Otherwise, if the worker is running, it waits for the next
	 * signal and then returns outputPath, which stays null when nothing was saved.
	 */
	public final String getOutputPath() {
		if (finished.get()) return outputPath;
		if (running) waitReady();
		return outputPath;
	}

	@Override
	public final void run() {
		try {
			// Both sizes are aligned before the surface, viewport and pixel reader use them, so
			// the saved bitmap has the aligned size.
			targetWidth = MediaUtils.alignSize(targetWidth);
			targetHeight = MediaUtils.alignSize(targetHeight);

			EglHelper egl = new EglHelper();
			egl.createSurface(targetWidth, targetHeight);
			egl.makeCurrent();
			initialized = true;
			running = true;
			// First signal: releases the thread blocked in start or startNow once the context is
			// current.
			signalReady();

			OffscreenSurface.setViewport(targetWidth, targetHeight);
			OffscreenSurface.bind();

			pixelReader = new PboMapper(targetWidth, targetHeight);

			BitmapLayer layer = null;
			if (!cancelled.get()) {
				layer = new BitmapLayer(source.getContent(),targetWidth, targetHeight, null,DrawPadUpdateMode.AUTO_FLUSH);
				if (!cancelled.get()) {
					layer.prepareLayer();
					layer.setRotate(0);
					layer.setScaledValue(targetWidth, targetHeight);
					layer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
					source.prepare();
				}
			}

			// If drawLayers fails, the layer and surface are released, the heavy count is dropped,
			// and waiters are woken with finished left false.
			if (!LayerShader.drawLayers(0.0f, 0.0f, 0.0f, 0.0f, 4)) {
				if (layer != null) layer.releaseLayer();
				egl.release();
				running = false;
				if (heavy) activeHeavyTasks.set(activeHeavyTasks.get() - 1);
				signalReady();
				return;
			}
				
			if (!cancelled.get() && layer!=null) {

				layer.updateFrame();
				layer.drawContent();
				layer.renderFrame();
				LayerShader.finishLayers();
			
			}
			if (!cancelled.get() && layer!=null) {  // 读取2帧.
				// Each read overwrites outputPath with a newly saved file when not cancelled, so
				// the path from the last successful map is the one kept.
				readFrame();
				readFrame();

				running=false;
				layer.releaseLayer();
			}

			egl.release();

			running = false;
			// finished becomes true only if a file was saved, so after a cancel finished and
			// running are both false.
			finished.set(outputPath!=null);

			if (heavy) activeHeavyTasks.set(activeHeavyTasks.get() - 1);
			signalReady();

		} catch (Exception e) {
			// Waiters are still woken here, so start and getOutputPath do not block after a
			// failure.
			running = false;
			signalReady();
			e.printStackTrace();
		}
	}

 	/**
 	 * A null map saves nothing. The buffer is rewound so copyPixelsFromBuffer reads from its start
 	 * into an ARGB_8888 bitmap of the aligned target size.
 	 */
 	private void readFrame() {
		ByteBuffer buf = pixelReader.mapBuffer();
		if (buf != null) {

			Bitmap mBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
			buf.rewind();
			mBitmap.copyPixelsFromBuffer(buf);

			if (!cancelled.get()) outputPath = FileUtils.saveBitmap(mBitmap);
		}
	}
}
