/*
 * Stores a stream of fixed-size YUV frames so they can be read back by timestamp. Producers call
 * pushFrame to fill a FrameQueue, and run, on its own thread, drains that queue. The first ten
 * frames stay in memory, and later ones are appended to temporary files that roll over past 500
 * MB. readFrame numbers memory frames 0 to 9 and file frames from 10 on, and returns the index it
 * copied so callers can skip unchanged frames. The first pushed frame is also kept apart as a
 * fallback image and for getBitmap.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lansosdk.LanSongAe.decoder.YuvConverter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class YuvFrameCache implements Runnable {
    /**
     * Set with waitLock held and notified once when the loop ends, so a thread waiting on waitLock
     * can learn that it finished.
     */
    public volatile boolean finished;
    public final Object waitLock;
    public FrameQueue queue;
    public int rotation;
    public int width;
    public int height;
    /**
     * Number of the ten in-memory buffers filled so far; frames beyond them go to files.
     */
    public int cachedCount;
    public int sliceOffset;
    /**
     * w x h x 3 / 2 bytes per frame; for example, 1280 x 720 gives 1,382,400.
     */
    public int frameSize;
    public String currentPath;
    public byte[] firstFrame;
    public long bytesWritten;
    /**
     * Timestamp of the last frame kept in memory; readFrame uses it to choose between memory and
     * files.
     */
    public long lastCopiedTimestamp;
    public Object cacheLock;
    /**
     * While this is true, copyFrameData and getBitmap wait in 5 ms steps for the first frame
     * instead of returning at once.
     */
    public AtomicBoolean ready;
    public ArrayList<FrameBuffer> frameCache;
    /**
     * Newest timestamp stored anywhere; it is -1 before the first frame.
     */
    public long latestTimestamp;
    public StreamWriter fileWriter;
    public ArrayList<FrameSegment> slices;
    public AtomicBoolean abortRequested;
    public AtomicBoolean loopEnded;
    public AtomicBoolean finishRequested;
    public AtomicBoolean firstFrameSet;
    public Bitmap cachedBitmap;

    public YuvFrameCache(int width, int height, int rotation) {
        ready = new AtomicBoolean(false);
        waitLock = new Object();
        finished = false;
        cacheLock = new Object();
        frameCache = new ArrayList<>();
        latestTimestamp = -1L;
        slices = new ArrayList<>();
        abortRequested = new AtomicBoolean(false);
        loopEnded = new AtomicBoolean(false);
        finishRequested = new AtomicBoolean(false);
        firstFrameSet = new AtomicBoolean(false);
        cachedBitmap = null;
        this.width = width;
        this.height = height;
        frameSize = width * height * 3 / 2;
        this.rotation = rotation;
        queue = new FrameQueue(frameSize, 10);
        firstFrame = MediaUtils.allocateBytes(frameSize);
        // Ten preallocated buffers; their fixed order is the index space readFrame returns for
        // memory frames.
        for (int i = 0; i < 10; i++) {
            frameCache.add(new FrameBuffer(i, new byte[frameSize]));
        }
        currentPath = FileUtils.createTempFilePath();
        fileWriter = new StreamWriter(currentPath);
    }

    /**
     * Fallback for when no stored frame matches: fills the buffer with the first frame, waiting
     * for it only while ready is set.
     */
    private void copyFrameData(byte[] buffer) {
        while (!firstFrameSet.get() && ready.get()) {
            MediaUtils.sleep(5);
        }
        MediaUtils.copyBytes(firstFrame, 0, buffer, 0, buffer.length);
    }

    /*
     * Deletes the slice files on a background thread.
     */
    private void cleanupSlices() {
        TaskExecutor.getInstance().execute(new FrameCacheCleanupTask(this));
    }

    /**
     * Frames are stored under cacheLock so readers never see latestTimestamp ahead of the stored
     * data. A frame leaves the queue only after it is stored.
     */
    private void processQueue() throws Exception {
        while (!finishRequested.get()) {
            if (queue.hasFrame()) {
                FrameBuffer frame = queue.peekFrame();

                synchronized (cacheLock) {
                    if (cachedCount < frameCache.size()) {
                        FrameBuffer cachedFrame = frameCache.get(cachedCount);
                        MediaUtils.copyBytes(frame.data, 0, cachedFrame.data, 0, frameSize);
                        cachedFrame.timestamp = frame.timestamp;
                        lastCopiedTimestamp = frame.timestamp;
                        latestTimestamp = frame.timestamp;
                        cachedCount++;
                    } else {
                        // start a new cache file once the current one exceeds 500 MB
                        if (bytesWritten > 524288000L) {
                            fileWriter.close();
                            currentPath = FileUtils.createTempFilePath();
                            fileWriter = new StreamWriter(currentPath);
                            bytesWritten = 0L;
                            // The next slice index marks the start of the new file, so offsets
                            // within it restart at 0.
                            sliceOffset = slices.size();
                        }
                        latestTimestamp = frame.timestamp;
                        fileWriter.write(frame.data);
                        FrameSegment slice = new FrameSegment(currentPath, frame.timestamp, sliceOffset);
                        bytesWritten += frame.data.length;
                        slices.add(slice);
                    }
                }
                queue.popFrame();

            } else {
                // Abort takes effect only once the queue is empty, so frames already queued are
                // still stored.
                if (abortRequested.get()) {
                    break;
                }
                MediaUtils.sleep(2);
            }
        }
        if (abortRequested.get()) {
            if (queue != null) {
                queue.release();
                queue = null;
            }
        }
        if (finishRequested.get()) {
            cleanupSlices();
        }
        loopEnded.set(true);
        if (fileWriter != null) {
            fileWriter.close();
            fileWriter = null;
        }
        synchronized (waitLock) {
            finished = true;
            waitLock.notify();
        }
    }

    /*
     * Read data from slices or cache
     */
    public final synchronized int readFrame(byte[] buffer, long timestamp, int lastIndex) {
        // Returns the index of the frame copied into buffer. It returns lastIndex instead when the
        // buffer already holds that frame, when the cache is finishing, or when timestamp is past
        // the newest stored frame; in that last case the buffer is left untouched.
        int offset = 0;
        if (finishRequested.get()) {
            return lastIndex;
        }
        if (timestamp <= latestTimestamp) {
            synchronized (cacheLock) {
                if (timestamp <= lastCopiedTimestamp) {
                    // offset counts the cached frames stamped before timestamp and is then used as
                    // the index to copy: the first frame at or after timestamp.
                    for (int i = 0; i < frameCache.size(); i++) {
                        if (frameCache.get(i).timestamp < timestamp) {
                            offset++;
                        } else {
                            break;
                        }
                    }
                    // The same frame as the last call, so the copy is skipped.
                    if (lastIndex == offset) {
                        return lastIndex;
                    }
                    // offset must point at a filled buffer; otherwise the first frame is used
                    // below.
                    if (offset < frameCache.size() && offset < cachedCount) {
                        MediaUtils.copyBytes(frameCache.get(offset).data, 0, buffer, 0, buffer.length);
                        return offset;
                    }
                } else {
                    int i = 0;
                    int sliceOffset = 0;
                    // Counts the file frames stamped before timestamp. With files at 400000 and
                    // 440000 and a request of 420000, sliceOffset is 1 and index 11 is returned.
                    for (; i < slices.size(); i++) {
                        if (slices.get(i).timeUs < timestamp) {
                            sliceOffset++;
                        } else {
                            break;
                        }
                    }
                    // File frames are numbered after the cached ones, so the two never share an index.
                    if (lastIndex == frameCache.size() + sliceOffset) {
                        return lastIndex;
                    }
                    if (sliceOffset < slices.size()) {
                        FrameSegment slice = slices.get(sliceOffset);
                        offset = sliceOffset - slice.firstIndex;
                        MediaUtils.readFrameFromFile(slice.path, buffer, offset, width, height);
                        return frameCache.size() + sliceOffset;
                    }
                }
                // Reached when no stored frame matched: the first frame is copied instead, and
                // lastIndex is returned.
                copyFrameData(buffer);
            }
        }
        return lastIndex;
    }

    public final synchronized void copyFirstFrame(byte[] buffer) {
        MediaUtils.copyBytes(this.firstFrame, 0, buffer, 0, buffer.length);
    }

    /* Queues a frame for caching; the first pushed frame is also kept as the first frame. */
    public final void pushFrame(byte[] data, long timestamp) {
        // Only the first call stores the first frame; later calls go straight to queueing.
        if (!firstFrameSet.get()) {
            MediaUtils.copyBytes(data, 0, firstFrame, 0, firstFrame.length);
            firstFrameSet.set(true);
        }
        // Blocks in 10 ms steps while the queue is full. Once finish is requested, the frame is
        // dropped if no slot is free.
        while (!queue.hasFreeSlot() && !finishRequested.get()) {
            MediaUtils.sleep(10);
        }
        if (queue.hasFreeSlot()) {
            queue.push(data, timestamp, 0);
        }
    }

    public final synchronized boolean isFirstFrameSet() {
        return firstFrameSet.get();
    }

    /**
     * True when a frame stamped at or after timestamp has been stored; always false after finish.
     */
    public final synchronized boolean hasFrameAt(long timestamp) {
        if (finishRequested.get()) {
            return false;
        }
        synchronized (cacheLock) {
            return timestamp <= latestTimestamp;
        }
    }

    /**
     * Builds an ARGB bitmap of the first frame once and returns the same one until it is recycled.
     * It returns null when no first frame has arrived and ready is false.
     */
    public final Bitmap getBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            return cachedBitmap;
        }
        while (!firstFrameSet.get() && ready.get()) {
            MediaUtils.sleep(5);
        }
        if (firstFrameSet.get()) {
            // Four bytes per pixel with a row stride of width x 4; for example, 640 x 480 needs
            // 1,228,800 bytes.
            final byte[] argb8888 = new byte[(width * height) << 2];
            YuvConverter.convertToRgba(firstFrame, width, argb8888, width << 2, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            MediaUtils.copyToBitmap(argb8888, bitmap);
            // Only positive rotations are applied; the rotated copy replaces the source bitmap,
            // which is recycled.
            if (rotation > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
            cachedBitmap = bitmap;
            return cachedBitmap;
        }
        return null;
    }

    public final synchronized boolean isReadyAt(long timestamp) {
        // True only after the loop has ended and timestamp lies past the last cached or written
        // frame.
        return loopEnded.get() && (timestamp > latestTimestamp);
    }

    public final void abort() {
        abortRequested.set(true);
    }

    /**
     * Deletes the files now if the loop has already ended; otherwise the loop deletes them once it
     * sees the flag.
     */
    public final void finish() {
        if (loopEnded.get()) {
            cleanupSlices();
        }
        finishRequested.set(true);
    }

    /**
     * Must run on its own thread, because processQueue loops until finish or abort.
     */
    @Override
    public final void run() {
        try {
            processQueue();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write ends the loop too: the file is closed, and readers, waiters and
            // finish() see the loop ended.
            if (fileWriter != null) fileWriter.close();
            loopEnded.set(true);
            synchronized (waitLock) {
                finished = true;
                waitLock.notify();
            }
        }
    }

}
