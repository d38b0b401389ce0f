// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a bounded queue of frames for the cache writers.
package com.lansosdk.box;

import java.util.ArrayDeque;

public class FrameQueue {
    public final int frameSize;
    public final int capacity;
    public final ArrayDeque<FrameBuffer> frames = new ArrayDeque<>();

    public FrameQueue(int frameSize) {
        this(frameSize, 5);
    }

    public FrameQueue(int frameSize, int capacity) {
        this.frameSize = frameSize;
        this.capacity = capacity;
    }

    public synchronized boolean hasFreeSlot() {
        return frames.size() < capacity;
    }

    /** queues a copy of the frame */
    public synchronized void push(byte[] data, long timestamp, int index) {
        FrameBuffer frame = new FrameBuffer(index, java.util.Arrays.copyOf(data, Math.max(frameSize, data.length)));
        frame.timestamp = timestamp;
        frames.addLast(frame);
    }

    public synchronized boolean hasFrame() {
        return !frames.isEmpty();
    }

    public synchronized FrameBuffer peekFrame() {
        return frames.peekFirst();
    }

    public synchronized void popFrame() {
        frames.pollFirst();
    }

    public synchronized void release() {
        frames.clear();
    }
}
