/*
 * Decodes a video file on its own thread with a VideoFrameReader and pushes frames into a
 * FramePool, which readFrame serves by time. The intended order is createReader, createFramePool,
 * then startDecoding; startDecoding does nothing without a pool, and decodeLoop uses the reader.
 * Decoding keeps at most one frame per frameIntervalUs and stops at endTimeUs or at the end of the
 * file. Configuration setters forward to the pool only once it exists, and release stops the loop
 * and frees the pool.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AeVideoDecoder implements Runnable {
   public VideoFrameReader reader;
   public FramePool framePool;
   public MediaInfo2 videoInfo;
   public String path;
   public int width;
   public int height;
   public int rotation;
   /**
    * Minimum gap between frames handed to the pool, 40000 us by default.
    */
   public long frameIntervalUs;
   public boolean looping;
   public long startTimeUs;
   public long endTimeUs;
   /**
    * Stays -1 until the first frame is handed over. Once decoding finishes, it serves as the
    * duration that readFrame wraps on.
    */
   public long lastDecodedUs;
   public byte[] frameBuffer;
   public AtomicBoolean running;
   public AtomicBoolean stopRequested;
   public final Object lock;
   public volatile boolean decodeDone;
   public AtomicBoolean finished;

   public AeVideoDecoder(MediaInfo2 videoInfo, String path) {
      this.running = new AtomicBoolean(false);
      this.stopRequested = new AtomicBoolean(false);
      this.lock = new Object();
      this.frameBuffer = null;
      this.frameIntervalUs = 40000L;
      this.finished = new AtomicBoolean(false);
      this.looping = true;
      this.startTimeUs = 0L;
      this.endTimeUs = Long.MAX_VALUE;
      this.lastDecodedUs = -1L;
      this.decodeDone = false;
      this.width = videoInfo.vWidth;
      this.height = videoInfo.vHeight;
      this.rotation = (int)videoInfo.vRotateAngle;
      this.videoInfo = videoInfo;
      // NV21/YUV420 buffer: width * height * 1.5 bytes
      this.frameBuffer = MediaUtils.allocateBytes(this.width * this.height * 3 / 2);
      this.path = path;
   }

   private void decodeLoop() throws Exception {
      this.finished.set(false);
      this.reader.start(this.frameBuffer);

      while(this.running.get()) {
         if (this.reader.isEnd()) {
            break;
         }

         long timeUs = this.reader.readFrame(this.frameBuffer);
         // Frames not newer than the last one handed over are dropped, and lastDecodedUs is left
         // unchanged.
         if (timeUs <= this.lastDecodedUs) {
            continue;
         }

         if (timeUs > this.endTimeUs) {
            break;
         }

         // only hand over frames that are at least one interval apart; the first frame always goes
         if (this.lastDecodedUs < 0L || timeUs > this.lastDecodedUs + this.frameIntervalUs) {
            // With the default 40000 us interval and frames every 33333 us, the frames at 0 and
            // 66666 are handed over, and 33333 and 99999 are skipped.
            this.framePool.pushFrame(this.frameBuffer, timeUs);
            this.lastDecodedUs = timeUs;
         }
      }

      this.reader.close();
      // If running is still set, the loop ended on its own, so the pool is told its input is
      // finished; after release the pool is released instead.
      if (this.running.get()) {
         this.framePool.finish();
      } else {
         this.framePool.release();
      }

      this.finished.set(true);
      this.running.set(false);
      LSOLog.d("AE video framePool is finish...");
      synchronized(this.lock) {
         this.decodeDone = true;
         this.lock.notify();
      }
   }

   public final Bitmap getCurrentFrame() {
      if (this.framePool != null && this.framePool.frameCache != null) {
         return this.framePool.frameCache.getFirstFrame();
      } else {
         return null;
      }
   }

   public final void setStartFrame(int frameIndex) {
      if (this.framePool != null) {
         this.framePool.setStartFrame(frameIndex);
      }
   }

   public final void createFramePool(int maxHoldMs, int capacity) {
      if (this.framePool == null) {
         this.framePool = new FramePool(this.width, this.height, this.rotation, maxHoldMs, capacity);
         this.framePool.start();
      }
   }

   public final void setFrameIntervalUs(long intervalUs) {
      this.frameIntervalUs = intervalUs;
   }

   /**
    * Forwards the range to the reader if one exists; endTimeUs also stops decodeLoop at the first
    * later frame.
    */
   public final void setRange(long startTimeUs, long endTimeUs) {
      this.startTimeUs = startTimeUs;
      this.endTimeUs = endTimeUs;
      if (this.reader != null) {
         this.reader.setRange(startTimeUs, endTimeUs);
      }

   }

   public final void setLooping(boolean loop) {
      this.looping = loop;
   }

   /**
    * Past the duration, a non-looping decoder returns false. A looping one subtracts the duration
    * until the time falls inside it, so 9500000 with a 4000000 duration becomes 1500000.
    */
   public final synchronized boolean readFrame(Bitmap bitmap, long targetTimeUs) {
      if (this.framePool == null) {
         return false;
      } else {
         long totalDuration = this.getDurationUs();
         if (targetTimeUs > totalDuration) {
            if (!this.looping) {
               return false;
            }

            // wrap the requested time back into the decoded range
            while(totalDuration > 0L && targetTimeUs > totalDuration) {
               targetTimeUs -= totalDuration;
            }

            // With no duration (nothing or a single frame decoded) the time goes to the start.
            if (targetTimeUs < 0L || totalDuration <= 0L) {
               targetTimeUs = 0L;
            }
         }

         return this.framePool.readFrame(bitmap, targetTimeUs);
      }
   }

   /**
    * Once decoding has finished, the last handed-over frame time is the duration; before that, the
    * media info's duration is used.
    */
   private long getDurationUs() {
      return this.finished.get() ? this.lastDecodedUs : this.videoInfo.getDurationUs();
   }

   public final void setEndFrame(int frameCount) {
      if (this.framePool != null) {
         this.framePool.setFrameLimit(frameCount);
      }

   }

   public final void setFrameSize(int maxSize, int targetSize) {
      if (this.framePool != null) {
         this.framePool.setFrameSize(maxSize, targetSize);
      }

   }

   /**
    * Always false while looping.
    */
   public final synchronized boolean isBeyondDuration(long timeUs) {
      long totalDuration = this.getDurationUs();
      return !this.looping && timeUs > totalDuration;
   }

   public final boolean createReader() {
      this.reader = new VideoFrameReader(this.path, this.width, this.height, this.videoInfo.vPixelFmt == null);
      return true;
   }

   /**
    * Starts the thread only once: a decoder that is running, finished or without a pool is left as
    * it is.
    */
   public final void startDecoding() {
      if (!this.running.get() && !this.finished.get() && this.framePool != null) {
         this.running.set(true);
         Thread thread = new Thread(this);
         thread.start();
      }
   }

   public final void setFrameSkip(int skipInterval) {
      if (this.framePool != null) {
         this.framePool.setFrameSkip(skipInterval);
      }

   }

   public final void setDisplaySize(int displayWidth, int displayHeight) {
      if (this.framePool != null) {
         this.framePool.setDisplaySize(displayWidth, displayHeight);
      }

   }

   /**
    * Clearing running ends decodeLoop at its next check, and the pool is released here as well.
    */
   public final void release() {
      this.stopRequested.set(true);
      this.running.set(false);
      if (this.framePool != null) {
         this.framePool.release();
      }

      this.frameBuffer = null;
   }

   public final void setFrameLimit(int maxFrames) {
      if (this.framePool != null) {
         this.framePool.setFrameLimit(maxFrames);
      }

   }

   @Override
   public final void run() {
      try {
         this.decodeLoop();
      } catch (Exception e) {
         e.printStackTrace();
         LSOLog.e("AE Decoder error", e);
      }

   }
}
