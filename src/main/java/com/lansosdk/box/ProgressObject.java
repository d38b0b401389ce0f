/*
 * Turns a time into a percentage of a set duration and reports it to a listener.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressObject extends LSOObject {

	public long duration;
	public MediaListener listener = null;
	public AtomicBoolean finished = new AtomicBoolean(false);

	public final void setDuration(long time){
		this.duration = time;
	}

	public final void setListener(MediaListener listener){
		this.listener = listener;
	}

	/** 按duration换算成百分比(最大100)通知listener */
	public final boolean notifyProgress(long timeUs){
		if(this.listener != null){
			// duration is the divisor, so it must be set nonzero first. Example: 2,000,000 of
			// 8,000,000 gives 25; any time past the end caps at 100.
			int progress = (int)(timeUs * 100 / duration);
			if(progress>=100){
				progress = 100;
			}
			return listener.check(progress);
		}else{
			return false;
		}
	}
	
	public final boolean isFinished(){
		return finished.get();
	}
}
