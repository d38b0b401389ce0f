/*
 * Base for audio sources that hand a block of samples with its timestamp to every registered
 * IAudioLayerInput through dispatchSamples. Subclasses produce or transform the samples. Volume
 * writes go through volumeLock. The input list is guarded by inputsLock as well as by the object
 * monitor, which addInput and dispatchSamples both hold.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频的输入类, 把采样按时间戳分发给已添加的输入
 */
public abstract class AudioInputBase {
    public byte[] buffer = new byte[4096];
    public List<IAudioLayerInput> inputs = new ArrayList<>();
    public boolean stopped=false;
    
    public float volume = 1.0f;
	public boolean paused = false;
	public Object volumeLock=new Object();
	public int writePos = 0; //已生成的帧数
    public Object inputsLock = new Object();
     
    public AudioInputBase(){
        writePos = 0;
	    for(int i=0; i<4096; i++){
	        buffer[i] = 0;
        }
    }

    public void reset(){
    	// Only the frame counter restarts; registered inputs and volume are kept.
    	writePos = 0;
    }
    
	public final void setVolume(float vol){
		// Negative values and a value equal to the current one are ignored.
		if(vol != this.volume && vol>=0){
			synchronized (this.volumeLock) {
	            this.volume = vol;
	        }
		}
	}
     
    public final synchronized void addInput(IAudioLayerInput aif){
        synchronized (this.inputsLock){ 
            this.inputs.add(aif); //添加进该Input,准备按时间戳分发音频包
        }
    }

     public void setFinished(boolean isReset){
    	 stopped = isReset;
     }
    
     /** 把采样分发给所有输入
      * currentSampleTime 当前的时间戳
      */
     public final synchronized void dispatchSamples(byte[] samples,long currentSampleTime){
     	  synchronized (this.inputsLock){ 
              for(IAudioLayerInput aif : this.inputs) {
                  aif.samplesInput(samples,currentSampleTime);
              }
          }
     }   
}
