/*
 * Maps a play time to a position in a SegmentVideoInput and asks it to write that frame into the
 * caller's buffer. It applies speed, loops past endUs and can reverse. It skips the fetch when the
 * new position is within one frame interval of the last one.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基于SegmentVideoInput的层, 按时间从输入中取帧, 支持变速和倒放.
 */
public final class SegmentLayer extends LSOObject {
	public long startUs = 0L;
	/**
	 * Starts unbounded but is set to the input's duration in the constructor and clamped again on
	 * each renderFrame.
	 */
	public long endUs = Long.MAX_VALUE;

	public float speed = 1.0f;
	public AtomicBoolean reversed = new AtomicBoolean(false); // 用于倒放

	public int decodeCount = 0;
	public byte[] scratchA = null;
	public byte[] scratchB = null;
	public byte[] scratchC = null;
 
	public final long durationUs;

	public int mode = 0;
	public int stepCount = 0;
	public int frameCount = 0;
	public int pendingCount = 0;
	public byte[] lastBuffer = null;
	public boolean hasBuffer = false;

	public int rotation = 0;
	public float alpha = 1.0f;

	public int width; // 当前层的宽高.和SegmentVideoInput一致
	public int height;

	/**
	 * -1 means no frame has been fetched yet, so the next renderFrame always fetches.
	 */
	public long lastSeekUs = -1;
	public AtomicBoolean paused = new AtomicBoolean(false);
	public boolean dirty = false;
	public SegmentVideoInput input;

    /**
     * Minimum change in seek time that triggers a new fetch, taken from the input's frame rate.
     */
    public long  frameIntervalUs ;
	public SegmentLayer(SegmentVideoInput in)
	{
		input = in;
		width = input.getWidth();
		height = input.getHeight();
		endUs = in.getDurationUs();
		rotation = input.getRotation();
		durationUs = input.getDurationUs();
       this.frameIntervalUs=input.getFrameIntervalUs();
	}

	public final long getDurationUs() {
		return durationUs;
	}
 
	/** 根据时间计算素材中的位置并取帧, 总是返回true */
	public final boolean renderFrame(long timeForMedia, byte[] frameBuffer,
			boolean force) {

		 
		// The input's reported duration can shrink once slicing finishes, so endUs is clamped on
		// each call.
		if(endUs>input.getDurationUs()){
			endUs=input.getDurationUs();
		}
		long seekTimeUs=timeForMedia;
		 // Example: a time of 2,000,000 at speed 1.5 seeks to 3,000,000; a speed of 0 or less
		 // leaves the time unscaled.
		 if(speed>0){
			 seekTimeUs=(long)(timeForMedia*speed);
	 }
		 
		 // 超出结束时间时, 按未变速的时间循环
		 if(seekTimeUs > endUs) {
			 // Wraps the unscaled time: with endUs 4,000,000, a time of 3,000,000 at speed 2
			 // overshoots to 6,000,000, so the seek falls back to 3,000,000.
			 while(timeForMedia > endUs) {
				 timeForMedia -= endUs;
			 }
			 seekTimeUs = timeForMedia;
		 }

		 if(reversed.get()){
			 // Example: a seek of 1,000,000 with endUs 4,000,000 becomes 3,000,000.
			 seekTimeUs=endUs-seekTimeUs;
	}
		 
		 // With an interval of 40,000, a last seek of 1,000,000 and a new one of 1,030,000 skip
		 // the fetch and leave frameBuffer untouched; force or resetSeek make it fetch.
		 if(lastSeekUs==-1 || MediaUtils.abs(lastSeekUs-seekTimeUs) > frameIntervalUs  || force){
			 input.writeFrame(frameBuffer, seekTimeUs);
			 lastSeekUs=seekTimeUs;
		 }
		 return true;
	}
	
	public final void resetSeek()
	{
		lastSeekUs = -1;
	}
	
	public final int getWidth() {
		return input.getWidth();
	}

	public final int getHeight() {
		return input.getHeight();
	} 
	
	public final int getRotation() {
		return this.rotation;
	}
  
	@Override
	public final void release() {
		FileUtils.deleteFile(null);
	}

}
