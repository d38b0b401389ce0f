/*
 * Maps a stream time to a position inside a playback range of a source with a fixed duration. Past
 * the range end it either reports the end or, when pinned, loops over the range. wrapTime also
 * tracks the previous input and sets seeking when the stream jumps, so a reader knows to recompute
 * its read position.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaybackClock {
	public long duration=0;
    public long lastInput   =-1;
    public long firstInput  =-1;

    public long rangeStart;
    public long rangeEnd;
    public long rangeLength;
    
    public AtomicBoolean pinned =new AtomicBoolean(false);
    public AtomicBoolean seeking = new AtomicBoolean(false);
    public PlaybackClock(long duration){
        this.duration = duration;
        rangeStart   = 0;
        rangeEnd     = duration;
        rangeLength = duration;
    }
    
    public final void setPinned(boolean isLoop){
    	pinned.set(isLoop);
    }
    
    public final boolean isPinned(){
    	return pinned.get();
    }

    /**
     * 把输入时间换算到范围内的位置; 超出范围且未设置pinned时返回-1, 否则在范围内循环.
     * 时间不连续(回退或跳过0.5秒以上)时设置seeking.
     */
    public final long wrapTime(long inTimeUs) {
        long usePlaybackTime = inTimeUs + rangeStart;

        // Not pinned: any time at or past the range end returns -1 without updating lastInput or
        // seeking.
        if (usePlaybackTime >= rangeEnd && !pinned.get()){
            return -1;
        }
        // The first call, any step backwards and any step over 500,000 us count as a seek.
        if(lastInput==-1 || inTimeUs<lastInput || inTimeUs > lastInput + 500000){
            seeking.set(true);
        }else{
            seeking.set(false);
        }
        lastInput = inTimeUs;

        long originRangeEnd = rangeEnd != Long.MAX_VALUE ? rangeEnd : duration;
        long originRangeStart = rangeStart;
        long originRangelen = originRangeEnd - originRangeStart;

        if(usePlaybackTime >= originRangeEnd){
            long overflow = usePlaybackTime - originRangeStart;
            // Example: range 0 to 10,000,000, pinned, input 23,000,000 wraps to 3,000,000.
            while(overflow >= originRangelen){
                overflow -= originRangelen;
            }
            usePlaybackTime = overflow + rangeStart;
        }

        if(firstInput == -1){
            firstInput = usePlaybackTime;
        }
        // A wrapped position below the first one returned also marks a seek, as when a loop
        // restarts.
        if (firstInput > usePlaybackTime){
            seeking.set(true);  
        }
        return usePlaybackTime;
    }

    /** 设置播放范围, end不超过duration, start不小于0, end不大于start时不修改 */
    public final void setRange(long start, long end) {
        if (end > duration){
            end = duration;
        }
        if (start < 0){
            start = 0;
        }
        if (end > start) {
            rangeEnd   = end;
            rangeStart = start;
            rangeLength =end-start;
        }
    }

    public final long getRangeStart() {
        return rangeStart;
    }

    public final long getRangeEnd() {
        return rangeEnd;
    }
}
