/*
 * A layer of type 5 that shows frames cached by a VideoFrameCache. Each render runs the base
 * render, wraps the current time into the asset duration, loads the matching cached frame into
 * pixelBuffer and uploads it as a texture. That texture id becomes frameIndex.
 */
package com.lansosdk.box;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 从VideoFrameCache按时间读取帧并上传为纹理的层.
 */
public final class FrameLayer  extends BaseLayer2
{  
	public final Object frameLock = new Object(); 
	public byte[] pixelBuffer;// 每帧的像素缓存.
	public VideoFrameCache frameSource;
	
	public int bufferIndex = -1; 
   	public volatile boolean frameReady = false;

	public AtomicBoolean started = new AtomicBoolean(false);
	public AtomicBoolean finished = new AtomicBoolean(false);
	
	public float speed = 1.0f;

	public FrameLayer(VideoFrameCache input)
	{
		super(5); 

		frameSource = input;
		super.setAsset(frameSource.getVideoPath(), frameSource.getWidth(), frameSource.getHeight(), frameSource.getDurationUs());
		
		int size = frameSource.getWidth()* frameSource.getHeight();
		// Four bytes per pixel: a 640x360 source needs 921,600 bytes.
		pixelBuffer = new byte[ size* 4];  
	}

    @Override
    public final int start()
    { 
    	super.start();
    	super.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);  
      	super.enableLooping();
       	
       	// Sets frameReady and wakes one thread waiting on frameLock.
       	synchronized (frameLock) { 
    		frameReady = true;
    		frameLock.notify();
    	}
    	
    	return 0;
    }

	@Override
    public final void reset()
	{
		super.reset();
	} 
	 
	@Override
    public final void render()
    { 
	    // The base render runs on the frameIndex left by the previous call, before this call loads
	    // a new frame.
	    super.render();
	    long timeUs = this.timeUs;
	    // Example: a duration of 3,000,000 µs and a time of 7,500,000 µs give 1,500,000; a time
	    // exactly equal to the duration is kept as is.
	    if(timeUs > assetDurationUs) {
           while(true) { 
	 		   if(timeUs <= assetDurationUs){
	 			   break;
	 		   }else{
	 			   timeUs -=  assetDurationUs;
	 		   }
	 	   } 
        }  
		frameSource.getFrame(timeUs,pixelBuffer);
		// bufferIndex starts at -1 and is passed back on each call along with the returned texture
		// id.
		bufferIndex = TextureUtils.loadBufferTexture(ByteBuffer.wrap(pixelBuffer), this.assetWidth, this.assetHeight, bufferIndex);
        super.setFrameIndex(bufferIndex);
    } 

	@Override
    public final void stop()
	{
   	    super.stop();  
		 super.reset();
	}
}
