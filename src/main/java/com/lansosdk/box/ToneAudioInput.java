/*
 * Drives downstream inputs with silent blocks, one block per call, until duration is passed.
 */
package com.lansosdk.box;

/**
 * 按时间分发一块全零(静音)采样的输入类
 * 
 */
public final class ToneAudioInput extends AudioInputBase {

    public long duration;
    public byte[] buffer = new byte[4096];

	public ToneAudioInput(long durationUs){
		this.duration = durationUs;
	}
	@Override
	public final void reset(){
		super.reset();
	}
	
	
	/**
	 * 每次调用生成下一帧(1024个采样, 44100Hz)的时间戳并分发.
	 * 返回true表示 时间戳未超过 duration+30毫秒,
	 * 返回false表示 已超过.
	 * @return
	 */
	public final boolean generateNext() { 

        // writePos counts blocks and the shift multiplies by 1024: block 43 starts at sample
        // 44,032, that is 998,458 us.
        long startFrameNum = writePos++<<10;
        
        long nextTime = (long)((1000000.0 * (double)startFrameNum) / (double)44100);
        if( nextTime<duration+30000){
        	dispatchSamples(buffer,nextTime);
        	return true; 
        }else{
        	return false;
        }
    }
}
