/*
 * Caches fixed-size frames on a background thread. A producer pushes raw frames into a FrameQueue,
 * and the writer thread copies the first five into memory and appends the rest to temp files,
 * starting a new file past 500 MB and recording one FrameSegment per written frame. getFrame then
 * finds a frame by timestamp, either in memory or by reading at its byte offset in its file.
 * cacheLock guards the buffers and segment list that the writer and readers share. On release the
 * files are deleted through AeCacheCleaner, at once if writing has ended, otherwise when the write
 * loop notices the cancel.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AeFrameCache implements Runnable {
   public int width;
   public int height;
   /**
    * Byte size of one queued frame; every copy, file write and read offset uses it.
    */
   public int frameBytes;
   public FrameQueue frameQueue;
   public StreamWriter writer;
   public String currentPath;
   /**
    * Bytes written to the current file, reset to 0 when a new file is opened.
    */
   public long segmentBytes;
   /**
    * Index in segments of the first frame stored in the current file. A frame's position inside
    * its file is its segments index minus this value.
    */
   public int segmentStartIndex;
   /**
    * Holds one entry per frame written to disk, in write order; frames kept in memory have no
    * entry.
    */
   public ArrayList<FrameSegment> segments;
   public AtomicBoolean started;
   public AtomicBoolean stopRequested;
   public AtomicBoolean writeDone;
   public AtomicBoolean cancelled;
   /**
    * Timestamp of the newest cached frame. It stays -1 until the first frame arrives, so getFrame
    * rejects every request before then.
    */
   public long lastFrameUs;
   public final Object lock;
   public volatile boolean finished;
   public Object cacheLock;
   public ArrayList<FrameBuffer> prefillBuffers;
   /**
    * Timestamp of the last frame kept in memory; getFrame serves requests at or below it from the
    * prefill buffers.
    */
   public long lastWrittenUs;
   public int prefilledCount;
   public byte[] readBuffer;
   public AtomicBoolean bitmapReady;
   public Bitmap firstFrame;
   public long totalBytes;

   public AeFrameCache(int width, int height, int frameBytes) {
      this.started = new AtomicBoolean(false);
      this.lock = new Object();
      this.finished = false;
      this.cacheLock = new Object();
      this.prefillBuffers = new ArrayList();
      this.lastWrittenUs = 0L;
      this.prefilledCount = 0;
      this.lastFrameUs = -1L;
      this.segments = new ArrayList();
      this.stopRequested = new AtomicBoolean(false);
      this.writeDone = new AtomicBoolean(false);
      this.cancelled = new AtomicBoolean(false);
      this.bitmapReady = new AtomicBoolean(false);
      this.firstFrame = null;
      this.totalBytes = 0L;
      this.width = width;
      this.height = height;
      this.frameBytes = frameBytes;
      this.frameQueue = new FrameQueue(frameBytes);

      // the first frames are kept in memory, the rest go to cache files
      for(int i = 0; i < 5; ++i) {
         FrameBuffer buffer = new FrameBuffer(i, new byte[frameBytes], (byte)0);
         this.prefillBuffers.add(buffer);
      }

      // One RGBA frame of width * height * 4 bytes; getFrame reads a file frame into it.
      this.readBuffer = new byte[width * height << 2];
   }

   /**
    * Drains the queue until the cache is cancelled, or until a stop is requested and the queue is
    * empty. Each frame is peeked, copied under cacheLock and only then popped, so its queue slot
    * is not reused during the copy.
    */
   private void writeLoop() throws Exception {
      this.currentPath = FileUtils.createTempFilePath();
      this.writer = new StreamWriter(this.currentPath);

      while(!this.cancelled.get()) {
         if (this.frameQueue.hasFrame()) {
            FrameBuffer frameBuffer = this.frameQueue.peekFrame();
            synchronized(this.cacheLock) {
               if (!this.bitmapReady.get()) {
                  this.firstFrame = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                  MediaUtils.copyToBitmap(frameBuffer.data, this.firstFrame);
                  this.bitmapReady.set(true);
               }

               if (this.prefilledCount < this.prefillBuffers.size()) {
                  FrameBuffer prefillBuffer = this.prefillBuffers.get(this.prefilledCount);
                  MediaUtils.copyBytes(frameBuffer.data, 0, prefillBuffer.data, 0, this.frameBytes);
                  prefillBuffer.timestamp = frameBuffer.timestamp;
                  this.lastWrittenUs = frameBuffer.timestamp;
                  this.lastFrameUs = frameBuffer.timestamp;
                  ++this.prefilledCount;
               } else {
                  // start a new cache file once the current one exceeds 500 MB
                  if (this.segmentBytes > 524288000L) {
                     this.currentPath = FileUtils.createTempFilePath();
                     this.writer = new StreamWriter(this.currentPath);
                     this.segmentBytes = 0L;
                     // The new file's frames start at the next segments index, which getFrame
                     // subtracts to find the offset inside the file.
                     this.segmentStartIndex = this.segments.size();
                  }

                  this.lastFrameUs = frameBuffer.timestamp;
                  this.writer.write(frameBuffer.data);
                  FrameSegment segment = new FrameSegment(this.currentPath, frameBuffer.timestamp, this.segmentStartIndex);
                  this.segmentBytes += this.frameBytes;
                  this.totalBytes += this.frameBytes;
                  this.segments.add(segment);
               }
            }

            this.frameQueue.popFrame();
         } else {
            if (this.stopRequested.get()) {
               break;
            }

            MediaUtils.sleep(2);
         }
      }

      // The queue is released only after a stop; a cancel schedules file cleanup instead.
      if (this.stopRequested.get() && this.frameQueue != null) {
         this.frameQueue.release();
         this.frameQueue = null;
      }

      if (this.cancelled.get()) {
         this.scheduleCleanup();
      }

      // Signals the end of writing through writeDone and through finished on lock, waking one
      // waiter.
      this.writeDone.set(true);
      synchronized(this.lock) {
         this.finished = true;
         this.lock.notify();
      }
   }

   private void scheduleCleanup() {
      TaskExecutor.getInstance().execute(new AeCacheCleaner(this));
   }

   public final void start() {
      if (!this.started.get()) {
         this.started.set(true);
         Thread thread = new Thread(this);
         thread.start();
      }
   }

   /**
    * Blocks the caller, polling every 10 ms, until the queue has a free slot or the cache is
    * cancelled. If the cache is cancelled while the queue is full, the frame is dropped.
    */
   public final void enqueueFrame(byte[] data, long timeUs) {
      while(!this.frameQueue.hasFreeSlot() && !this.cancelled.get()) {
         MediaUtils.sleep(10);
      }

      if (this.frameQueue.hasFreeSlot()) {
         this.frameQueue.push(data, timeUs, 0);
      }

   }

   /**
    * Returns false for a cancelled cache or for a time past the newest cached frame. Times up to
    * lastWrittenUs are served from memory and later times from the segment list, and both searches
    * pick the first frame at or after the request.
    */
   public final synchronized boolean getFrame(Bitmap outBitmap, long timeUs) {
      if (this.cancelled.get()) {
         return false;
      } else if (timeUs > this.lastFrameUs) {
         return false;
      } else {
         synchronized(this.cacheLock) {
            if (timeUs <= this.lastWrittenUs) {
               int prefillIndex = 0;

               int i;
               // The chosen buffer is the first one at or after the request. For example, with
               // buffers at 0, 40000 and 80000, a request for 50000 picks 80000 and one for 40000
               // picks 40000.
               for(i = 0; i < this.prefillBuffers.size(); ++i) {
                  FrameBuffer prefillBuffer = this.prefillBuffers.get(i);
                  if (prefillBuffer.timestamp >= timeUs) {
                     break;
                  }

                  ++prefillIndex;
               }

               // The prefilledCount check rejects buffers that have not been filled yet.
               if (prefillIndex < this.prefillBuffers.size() && prefillIndex < this.prefilledCount) {
                  MediaUtils.copyToBitmap((this.prefillBuffers.get(prefillIndex)).data, outBitmap);
                  return true;
               }

               return false;
            }

            int fileIndex = 0;

            // A linear search finds the first segment at or after the request; fileIndex is its
            // position in segments.
            for(int i = 0; i < this.segments.size(); ++i) {
               FrameSegment segment = this.segments.get(i);
               if (segment.timeUs >= timeUs) {
                  break;
               }

               ++fileIndex;
            }

            if (fileIndex < this.segments.size()) {
               FrameSegment targetSegment = this.segments.get(fileIndex);
               // For example, with fileIndex 1005, firstIndex 1000 and 3686400-byte frames,
               // the offset is 18432000. Files are capped near 500 MB, so the offset fits in an
               // int.
               int frameIndex = fileIndex - targetSegment.firstIndex;
               int fileOffset = frameIndex * this.frameBytes;
               int bytesRead = MediaUtils.readFile(targetSegment.path, this.readBuffer, fileOffset);
               MediaUtils.copyToBitmap(this.readBuffer, outBitmap);
               // A read shorter than one RGBA frame counts as a failure and is logged.
               if (bytesRead != this.readBuffer.length) {
                  LSOLog.e(" AE READ video frame error. ret:".concat(String.valueOf(bytesRead)));
                  return false;
               }

               return true;
            }

            return false;
         }
      }
   }

   /**
    * Returns the first frame at once if it is usable. Otherwise it polls every 20 ms while the
    * cache is started, and returns null if release comes before the writer captures the frame.
    */
   public final Bitmap getFirstFrame() {
      if (this.firstFrame != null && !this.firstFrame.isRecycled()) {
         return this.firstFrame;
      } else {
         while(!this.bitmapReady.get() && this.started.get()) {
            MediaUtils.sleep(20);
         }

         return this.bitmapReady.get() ? this.firstFrame : null;
      }
   }

   /**
    * Lets the writer finish: it keeps draining the queue and exits once the queue is empty.
    */
   public final void requestStop() {
      this.stopRequested.set(true);
   }

   /**
    * If writing has already ended, cleanup is scheduled now. Otherwise setting cancelled makes the
    * write loop schedule it when it exits.
    */
   public final void release() {
      if (this.writeDone.get()) {
         this.scheduleCleanup();
      }

      this.started.set(false);
      this.cancelled.set(true);
   }

   @Override
   public final void run() {
      try {
         this.writeLoop();
      } catch (Exception e) {
         e.printStackTrace();
         // A failed write ends writing too, so release() still deletes the cache files.
         this.writeDone.set(true);
      }

   }

   /**
    * Static accessor through which AeCacheCleaner reaches the segment list.
    */
   public static ArrayList<FrameSegment> getSegments(AeFrameCache cache) {
      return cache.segments;
   }
}
