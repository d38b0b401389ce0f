/*
 * Converts RGBA frames to I420 on a worker loop and keeps each result as a cache file. pushFrame
 * puts frames into a FrameQueue; processFrames, reached through run, converts them one at a time,
 * writes each to a file, and appends its path and timestamp to frames. Readers walk that list with
 * two independent cursors, readIndex and textReadIndex. frameLock guards frames between the
 * converting loop and the readers. finish() lets the loop drain what is queued and then stop,
 * while release() stops it at once and starts a FrameSlicerTask that deletes the cache files and
 * drops the list.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.decoder.YuvConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 1)这个类是用来将ae渲染的rgba帧 转换成yuv帧的,(YUVI420 即YUV420P)
 * 2)因为AE渲染的是RGBA，转换成yuv比较占用CPU，所以采用单独的thread来做
 */
public final class FrameSlicer implements Runnable {
    public Object frameLock = new Object();
    public FrameQueue frameQueue;
    /**
     * Waits up to 500 ms for the cleanup thread of an earlier slicer, held in the static worker,
     * and then clears that reference; if the join is interrupted, the reference stays set.
     */
    public FrameSlicer(int width, int height, int alignedWidth) {
    	
        this.frames = new ArrayList<FrameSegment>();
        this.yuvBuffer = null;
        this.chromaBuffer = null;
        this.outputBuffer = null;
        
        this.totalFrames = 0;
        this.readIndex = 0;
        this.textReadIndex = 0;
        this.lastTimestamp = 0;
        this.running = new AtomicBoolean(false);
        this.stateLock = new Object();
        this.finished = false;
        this.stopRequested = new AtomicBoolean(false);
        this.timestamp = 0L;
        this.width = width;
        this.height = height;
        this.stride = alignedWidth;
        
       
        // blockSize is 3 for frames of at least 720*1280 pixels (e.g. 1080x1920 = 2,073,600) and 5
        // otherwise (e.g. 540x960 = 518,400), and goes to FrameQueue with a slot size of
        // stride*height bytes.
        int blockSize;
        if((width * height )>=(720*1280)){
        	blockSize=3;       	
        }else{
        	blockSize=5;
        }
        this.frameQueue = new FrameQueue(this.stride * this.height, blockSize);
       
        
        // Luma takes width*height bytes and both quarter-size chroma planes together take half
        // that; for 1280x720 that is 921,600 + 460,800 = 1,382,400 output bytes.
        this.yuvBuffer = new byte[(this.width * this.height)];
        this.chromaBuffer = new byte[(this.width * this.height / 2)];
        this.outputBuffer = new byte[(this.width * this.height * 3 / 2)];
        if(worker != null) {
            try {
                worker.join(500L);
                worker = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Setting running ends the processFrames loop and stops pushFrame from waiting; the cleanup
     * thread starts only if no earlier one is still registered in worker.
     */
    public final void release() {
        this.running.set(true);
        if(this.frames != null && worker == null) {
            worker = new Thread(new FrameSlicerTask(this));
            worker.start();
        }

    }

    /**
     * Polls every 10 ms while the queue is full and release() has not run; after release, a full
     * queue means the frame is dropped.
     */
    public final void pushFrame(byte[] data, long timestamp) {
        while(!this.frameQueue.hasFreeSlot() && !this.running.get()) {
            MediaUtils.sleep(10);
        }

        if(this.frameQueue.hasFreeSlot()) {
            this.frameQueue.push(data,timestamp,0);
        }

    }

    public final boolean hasNextFrame() {
        synchronized (this.frameLock) {
            return this.frames.size() > this.readIndex;
        }
    }

    public final void resetReadIndex() {
        this.readIndex = 0;
    }

    /**
     * Ignored when index is at or past the number of converted frames.
     */
    public final void setReadIndex(int index) {
        if(this.frames.size() > index) {
            this.readIndex = index;
        }

    }

    /**
     * Timestamp of the newest converted frame, set by processFrames; getReadTimestamp gives the
     * one last handed to a reader instead.
     */
    public final long getLatestTimestamp() {
        return this.timestamp;
    }

    /** 得到指定序号的帧, 注意这里是图片的路径, 不是内容 */
    public final String getFrame(int index) {
        synchronized (this.frameLock) {
            // Returns the path at index and records its timestamp, but advances readIndex by one
            // whatever index is, so a following nextFrame continues from readIndex.
            if(this.readIndex >= 0 && this.frames.size() > index) {
                FrameSegment entry = this.frames.get(index);
                this.lastTimestamp = entry.timeUs;
                ++this.readIndex;
                return entry.path;
            } else {
                return null;
            }
        }
    }

    /** 得到下一帧的内容, 注意这里是图片的路径, 不是内容 */
    public final String nextFrame() {
        synchronized (this.frameLock){
            if(this.frames.size() > this.readIndex) {
                FrameSegment entry = this.frames.get(this.readIndex);
                this.lastTimestamp = entry.timeUs;
                ++this.readIndex;
                return entry.path;
            } else {
                return null;
            }
        }
    }

    public final long getReadTimestamp() {
        return this.lastTimestamp;
    }

    public final void resetTextReadIndex() {
        this.textReadIndex = 0;
    }

    /**
     * Stays false until processFrames has ended with at least one frame, because only then is
     * totalFrames set; if no frame was converted, the result is always false.
     */
    public final boolean isTextReadFinished() {
        return this.frames != null && this.totalFrames > 0 ? this.textReadIndex >= this.frames.size() : false;
    }
    
    /** 按文本读取位置得到下一帧的路径 */
    public final String nextTextFrame() {
        synchronized (this.frameLock){
            if(this.frames.size() > this.textReadIndex) {
                FrameSegment entry = this.frames.get(this.textReadIndex);
                ++this.textReadIndex;
                return entry.path;
            } else {
                return null;
            }
        }
    }
    /**
     * Same rule as isTextReadFinished, applied to readIndex.
     */
    public final boolean isReadFinished() {
        return this.frames != null && this.totalFrames > 0?this.readIndex >= this.frames.size():false;
    }

    /**
     * Only requests the stop: processFrames exits once the queue is empty, so frames already
     * queued are still converted.
     */
    public final void finish() {
        this.stopRequested.set(true);
        LSOLog.d("Ae slice render image finish...");
    }

    @Override
    public final void run() {
        try {
            this.processFrames();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loops until release() sets running, or until finish() was called and the queue is empty,
     * sleeping 1 ms on each empty poll.
     */
    private void processFrames() throws Exception {
        while(!this.running.get()) {
            if(this.frameQueue.hasFrame()) {
            	FrameBuffer frame = this.frameQueue.peekFrame();
           
            	// 按RGBA处理, 每行宽*4字节
            	YuvConverter.rgbaToYuv(frame.data, this.width<<2, this.width, this.height, this.yuvBuffer, this.chromaBuffer);
            	
            	// The queue slot is popped only after rgbaToYuv has read it, which frees room for
            	// pushFrame.
            	this.frameQueue.popFrame();
            	
            	// 拼成I420, 共宽*高*1.5字节
                MediaUtils.copyBytes(this.yuvBuffer, 0, this.outputBuffer, 0, this.width * this.height);
                // Chroma follows the luma plane; for 1280x720, luma fills bytes 0 to 921,599 and
                // chroma the next 460,800.
                MediaUtils.copyBytes(this.chromaBuffer, 0, this.outputBuffer, this.width * this.height, this.width * this.height / 2);

                String imagePath=FileUtils.writeCacheFile(outputBuffer);

                // Timestamp and list entry are updated under frameLock, so readers that check the
                // size under the same lock see complete entries.
                synchronized (frameLock){
                    timestamp = frame.timestamp;
                    frames.add(new FrameSegment(imagePath, frame.timestamp));
                }
            }else if(this.stopRequested.get()) { //结束了。
                break;
            } else {
                MediaUtils.sleep(1);
            }
        }

        if(this.frameQueue != null) {
            this.frameQueue.release();
            this.frameQueue = null;
        }

        // totalFrames is set only here, which is what lets the read-finished checks return true.
        this.totalFrames = this.frames.size();

        // Wakes one thread waiting on stateLock for finished.
        synchronized (this.stateLock) {
            this.finished = true;
            this.stateLock.notify();
        }
    }

    public AtomicBoolean stopRequested;
    public long timestamp;
    public List<FrameSegment> frames;
    public int totalFrames;
    
    public int readIndex;
    public int textReadIndex;
    public long lastTimestamp;
    public AtomicBoolean running;
    public final Object stateLock;
    public volatile boolean finished;
    public int width;
    public int height;
    public int stride;
    public byte[] yuvBuffer;
    public byte[] chromaBuffer;
    public byte[] outputBuffer;
    /**
     * Static, so it is shared by every slicer and a new slicer can wait for the previous cleanup
     * thread.
     */
    public static Thread worker;
    
    /**
     * Both helpers serve FrameSlicerTask and always return null.
     */
    public static List clearFrames(FrameSlicer frameSlicer) {
        frameSlicer.frames = null;
        return null;
    }

    public static Thread clearWorker() {
        worker = null;
        return null;
    }
}
