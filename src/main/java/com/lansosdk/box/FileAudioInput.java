/*
 * Mixes a range of a raw PCM file into an incoming sample stream. Each samplesInput call maps the
 * input time, less offset, through PlaybackClock to a file position, reads 4096 bytes from there,
 * mixes them with the input at the current volume and dispatches the mix. Before offset, or once
 * the clock reports the range is over, the input is passed on unchanged. A seek or the first read
 * sets the byte position; afterwards it advances by whole reads.
 */
package com.lansosdk.box;

import java.util.Arrays;

/**
 * 从文件读取音频数据, 按音量与输入的采样混合后分发
 * 
 */
public final class FileAudioInput extends AudioInputBase implements IAudioLayerInput{

    public byte[] inBuffer = new byte[4096];//要读取的数据
    public byte[] outBuffer = new byte[4096];//处理后输出的数据

    public long offset = 0;

    public byte[] currentSamples=null;
	public String path;
    public long sampleCount;
    public int readOffset=0;
     
    public  PlaybackClock   mClock;

    public boolean started=false;
    public long pendingSeek = -1; 
     
    public long totalLength;
	 
	public FileAudioInput(String path,long totalLength){
		this.path =path;
		mClock = new PlaybackClock(totalLength);
		this.totalLength =totalLength;
	}
	
	@Override
	public final void reset(){
		super.reset();
	}
	
	 @Override
	 public final void setFinished(boolean isLoop){
			// Here the flag sets the clock's pinned state, which makes it loop over the range
			// instead of ending; stopped is not touched.
			mClock.setPinned(isLoop);
	 }
	 
	 public final void setOffset(long offset){
		this.offset =offset;
	 }
	 
     public final void setRange(long start , long end){
        if(end> this.totalLength){ 
        	end =this.totalLength;
        }
        if(start<0){
        	start=0;
        }
        mClock.setRange(start ,end);  
        // PlaybackClock.setRange ignores end <= start, so sampleCount then reflects the previous
        // range.
        sampleCount = mClock.getRangeEnd() - mClock.getRangeStart();
    }
    

    
    /** 采样输入 */
    @Override
    public final void samplesInput(byte[] inSamples, long inTimeUs){
    	 
    	currentSamples = inSamples;
    	if(inTimeUs >  this.offset){
    		boolean usedFile=false;//是否使用文件中的数据
    		
    		long sourcePosition = mClock.wrapTime(inTimeUs - this.offset);//文件中对应的位置

    		if (sourcePosition >= 0) {//表示没有超出本地文件最大时长
                //跳转后或首次读取时, 重新计算读取位置
                if(mClock.seeking.get()) {
                    mClock.seeking.set(false);
                    pendingSeek =sourcePosition;
                } else if(!started){
                    pendingSeek = sourcePosition;
                }
    			if(pendingSeek>=0) {
                    // 44100Hz, 2声道, 16位: 每秒176400字节
                    readOffset = MediaUtils.alignOffset((int)((((float)pendingSeek / 1000000f) * (float)(44100 * 2 * 2))));
                    pendingSeek = -1;
                }
    			started=true;
    			
    			int n;
				n = MediaUtils.readFile(path, inBuffer,readOffset); 
				// What the read did not fill is silence, not the previous read's samples.
				Arrays.fill(inBuffer, Math.max(n, 0), inBuffer.length, (byte) 0);
    			// The position only advances after a full 4096-byte read; a short or failed read
    			// leaves readOffset unchanged for the next call.
    			if (n != -1) {
    				 if (n == inBuffer.length) {
    					 readOffset = readOffset + n;
    		    	}
    		    	else {
    		    		 LSOLog.e("continueNextOneSample, read file error. ");
    		    	} 
    			}	
    			usedFile=true;
    		}
    		
    		if(usedFile){
    			
    			//按音量混合, 结果写入outBuffer
    			synchronized(volumeLock) {
    				LanSongAudio.sampleLS3(inBuffer, this.currentSamples, volume,outBuffer);
    		    }
    			
    			
                dispatchSamples(outBuffer, inTimeUs);
    		}else{
    			 dispatchSamples(currentSamples, inTimeUs);
    		}
    		
    	}else{
    		 dispatchSamples(inSamples, inTimeUs);// 未到偏移时间, 直接分发输入
    		 
    	}
    	 

    }
}
