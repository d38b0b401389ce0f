/*
 * Wraps an optional composition asset so that size queries, frame checks, frame fills and rewinds
 * fall back to fixed defaults when no asset is held. release frees the asset and nulls the field,
 * after which every method takes its fallback path.
 */
package com.lansosdk.box;

/**
 * 对LSOAeCompositionAsset的包装, 资源为空时返回默认值
 * 
 */
public final class AeCompositionWrapper extends LSOObject{

	
	/**
	 * @return 宽度, 资源为空时为544
	 */
	public final synchronized int getWidth(){
		if(composition!=null){
			return composition.getFrameWidth();
		}else{
			return 544;
		}
	}
	public final synchronized int getHeight() {
		
		if(composition!=null){
			return composition.getFrameHeight();
		}else{
			return 960;
		}
	}
	
 
    public LSOAeCompositionAsset composition =null;
    
	public AeCompositionWrapper(LSOAeCompositionAsset  c){
		this.composition = c;
	}
  
    	
	/**
	 * Every call that reads the composition shares the wrapper's monitor with release, so none sees
	 * it freed mid-call.
	 */
	public final  synchronized boolean hasFrame(long timeUs) {
		if(this.composition!=null){
			return this.composition.hasFrame(timeUs);
		}else{
			return false;
		}
	}
	public final synchronized boolean isFinished() {
		if(this.composition!=null){
			return this.composition.isEnded();
		}else{
			// With no asset, including after release, this reports false, the same answer as a
			// composition that has not ended.
			return false;
		}
	}
	
	public final synchronized boolean fillFrame(byte[] buffer, long  timeUs){
		 if(this.composition!=null){
			return this.composition.fillFrame(buffer,timeUs);
		}else{
			// On this path nothing is written into buffer.
			return false;
		}
	}
	@Override
	public final synchronized void release(){
		if(this.composition!=null){
			this.composition.release();
			this.composition= null;
		}
	}
	
	public final synchronized void rewind() {
		if(this.composition!=null){
			this.composition.rewind();
		}
	}
}
