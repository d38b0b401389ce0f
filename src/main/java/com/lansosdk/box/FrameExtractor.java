/*
 * open() gets the decoding handle, then start() launches decodeLoop on a new thread, which fills
 * frameBuffer and passes frames with rising timestamps, thinned by frameStep, to the frame cache.
 * seek, isFrameAvailable, isFinished and readFrame return false or 0 once frameCache is null.
 * stop() clears running and waits up to 10 seconds for decodeLoop to set decodeDone, then sets
 * stopRequested.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes on its own thread and hands every frameStep-th frame to YuvFrameCache, which runs on
 * a second thread. Readers use the synchronized methods.
 */
public final class FrameExtractor implements Runnable {

	public YuvFrameCache frameCache;
	
	public final Object lock = new Object();
	
	public AtomicBoolean running = new AtomicBoolean(false);
	public String path;
	public int width;
	public int height;
	public byte[] frameBuffer = null;
	public long handle;
	public int frameCount = 0;
	public int frameStep = 1;
	public AtomicBoolean finished = new AtomicBoolean(false);
	/**
	 * Starts at -1 so the first frame, at timestamp 0 or later, passes the check.
	 */
	public long lastTimestamp = -1;
	public AtomicBoolean stopRequested = new AtomicBoolean(false);
	public int rotation;
	public volatile boolean decodeDone = false;

	private void decodeLoop() throws Exception {
		finished.set(false);
		while (running.get() && !EXTBefore.b(handle)) {
			long timestamp = EXTBefore.a(handle, frameBuffer);

			// Frames whose timestamp is not above the last pushed one are dropped and not counted.
			if (timestamp > lastTimestamp) {
				// With frameStep 3 the 3rd, 6th and 9th accepted frames are pushed; skipped frames
				// leave lastTimestamp unchanged.
				if (++frameCount % frameStep == 0) {
					frameCache.pushFrame(frameBuffer, timestamp);
					lastTimestamp = timestamp;
				}
			}
		}

		EXTBefore.a(handle);

		frameCache.abort();

		// The cache is finished and dropped only when decoding was stopped; at the end of the
		// stream it stays readable.
		if (!running.get()) {
			frameCache.finish();
			// Cleared under this object's monitor, which the synchronized reader methods also
			// hold.
			synchronized (this) {
				frameCache = null;
			}
		}

		running.set(false);
		finished.set(true);
		synchronized (lock) {
			decodeDone = true;
			lock.notify();
		}
	}

	private boolean waitForDecode() {
		synchronized (lock) {

			try {
				// A single timed wait; the result stays false if the 10 seconds pass before
				// decodeDone is set.
				if (!decodeDone) lock.wait(10000);
			} catch (Exception ignored) {
			}
		}
		return decodeDone;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public FrameExtractor(MediaInfo2 info, String path) {
		width  = info.vWidth;
		height = info.vHeight;
		rotation=(int)(info.vRotateAngle);
 
		frameCache = new YuvFrameCache(width, height, rotation);
		new Thread(frameCache).start();

		frameBuffer = MediaUtils.allocateBytes(width * height * 3 / 2);
		this.path = path;
		frameStep = MediaUtils.getFrameStep(info);
	}

	public synchronized int readFrame(byte[] buffer, long timestamp, int starIndex) {
		if (frameCache != null) 
		return frameCache.readFrame(buffer, timestamp,starIndex);
		else
			return 0;
	}
	public synchronized void feedFrame(byte[] buffer) {
		if (frameCache != null) 
			frameCache.copyFirstFrame(buffer);
	}

	public synchronized boolean seek(long timestamp) {
		return frameCache != null && frameCache.hasFrameAt(timestamp);
	}

	public boolean isStopRequested() {
		return stopRequested.get();
	}

	public synchronized boolean isFrameAvailable(long timestamp) {
		return frameCache != null && frameCache.isReadyAt(timestamp);
	}
	
	public synchronized boolean isFinished() {
		return frameCache != null && frameCache.finished;
	}

	/**
	 * Must succeed before start(). A zero handle means the path could not be opened.
	 */
	public boolean open() {
		handle = EXTBefore.a(path);
		return (handle != 0) ;
	}
	public void start() {
		// A second start is ignored, and after decoding finishes the extractor cannot be started
		// again.
		if (!running.get() && !finished.get()) {
			running.set(true);
			new Thread(this).start();
		}
	}

	public void stop() {
		
		if (running.get()) {
			running.set(false);
			waitForDecode();
		} else if (frameCache != null) {
			frameCache.finish();
		}
		
		stopRequested.set(true);
		frameBuffer = null;
	}

	@Override
	public void run() {
		try {
			decodeLoop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
