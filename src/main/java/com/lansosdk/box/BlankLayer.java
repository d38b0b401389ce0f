/*
 * A layer of type 3 that draws a frame index chosen from outside. The constructor registers a
 * path-less asset of the given size lasting 3,000,000 µs, turns looping on and keeps the original
 * scale. Each render copies frameNumber into frameIndex before running the base render.
 */
package com.lansosdk.box;

/**
 * 由外部指定绘制帧号的层.
 */
public final class BlankLayer extends BaseLayer2
{  
 	// 指定此层的绘制帧号.
	public int frameNumber =-1;  
	
	/**
	 * No setup happens here, so renderer is still null and setScaleType only records
	 * fitWidth/fitHeight; LayerPool.createLayer calls setup afterwards.
	 */
	public BlankLayer(int width,int height){
		
		super(3);
		
	    super.setAsset(null, width, height, 3000000L);
	    super.enableLooping(); 
     	super.setScaleType(LSOScaleType.ORIGINAL);
	}

	
    @Override
    public final int start()
    {
    	super.start(); 
    	// Renderer refresh runs after the base start has prepared it.
    	refresh();
    	return 0;
    } 
    
    public final void setFrameNumber(int index)
    {
    	this.frameNumber = index;
    }
    
    
    @Override
    public final void reset()
    {
    	super.reset();
    } 
 

    @Override
    public final void render()
    { 
    	// frameNumber stays -1 until setFrameNumber is called.
    	super.setFrameIndex(frameNumber);
    	
    	super.render();
    }
    
    @Override
    public final void stop()
    {
    	super.stop();
    }
 
}
