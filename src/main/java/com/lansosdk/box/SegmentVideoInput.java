/*
 * Opens a video with MediaInfo2, checks that it can be handled and wraps a SliceSaver for it.
 * saveSlices fills the slices, and writeFrame reads back the frame for a time. The constructor
 * throws IOException when prepare fails or no video is found, and LSOFileNotSupportException when
 * the support check fails. The reported duration switches to the last saved pts once saving has
 * finished.
 */
package com.lansosdk.box;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SegmentVideoInput {

	/**
	 * Created only when the support check passes.
	 */
	public SliceSaver sliceSource;
	
	public String videoPath;//原始文件路径.
	public int width, height; 
	public int  rotation;
	public long durationUs;
	public MediaInfo2 mediaReader;
	
	public AtomicBoolean closed = new AtomicBoolean(false);

	/**
	 * 
	 * @param videoPath 视频文件路径.
	 * @throws IOException
	 * @throws LSOFileNotSupportException
	 */
	public SegmentVideoInput(String videoPath) throws IOException, LSOFileNotSupportException { 
		 
		mediaReader = new MediaInfo2(videoPath);
		if (!mediaReader.prepare() || !mediaReader.hasVideo()) {
			throw new IOException("LSOSegVideoInput ERROR. file is not exist. videoPath:"
					+ videoPath);
		}

		this.videoPath = videoPath;
    
        boolean isSupport=false;
        // The frame must have at most 1353600 pixels (1280x720 = 921,600 passes), a known pixel
        // format and a nonzero LayerShader.fox1 result; that result is then passed to fox3.
        if(mediaReader.vWidth*mediaReader.vHeight <= 1353600 && mediaReader.vPixelFmt != null)
        {
        	long h=LayerShader.fox1(videoPath);
        	if(h!=0){
        		isSupport=true;
        		LayerShader.fox3(h);
        	}
        }
        
        if(isSupport){
        // Size, rotation, slice source and duration are only set on the supported path; otherwise
        // the constructor throws.
        this.width = mediaReader.vWidth;
        this.height = mediaReader.vHeight;
        this.rotation =(int) mediaReader.vRotateAngle; 
        sliceSource = new SliceSaver(mediaReader,videoPath);

        durationUs = mediaReader.getDurationUs(); 
        }else{
        	throw new LSOFileNotSupportException("LSOSegVideoInput error. not support this file. info is : "+mediaReader.toString());
        }
	}
	
	
	public final  int  getMediaWidth()
	{
		return this.mediaReader.getWidth();
	}
	
	
	/**
	 * Ignored when there is no slice source.
	 */
	public final void setCallback(MediaListener callback) {
        if(sliceSource != null){
        	sliceSource.setListener(callback);
        }
	}
	
	public final  int  getMediaHeight()
	{
		return this.mediaReader.getHeight();
	}
	
	public final String getAudioPath(){
		// Returns the video file itself as the audio source when it has an audio track.
		if(mediaReader.hasAudio()){
			return videoPath; 
		}else{
			return null;
		}
	}
	 
	public final void saveSlices() throws Exception
	{
		 if(sliceSource!=null)
		 {
			 sliceSource.saveSlices();
		 }	
	}

	public final boolean hasAudio()
	{
		return (this.mediaReader.hasAudio()); 
	}
	
	  public final int getWidth() {
	        return width;
	  }

	  public final int getHeight() {
	        return height;
	   }
	  
	  public final int getRotation() {
	        return rotation;
	    } 
	  
	  public final long getDurationUs() {
		   // Once saving has finished, this is the pts of the last kept frame rather than the
		   // container duration.
		   if(sliceSource != null 
				   && sliceSource.isFinished())
		   {
			   return sliceSource.getLastPtsUs();
		   }else{
			   return durationUs;
		   } 
	    } 
	  /**
	   * 获得当前文件的帧间隔.(此数据来自解析原始文件的帧率)
	   */
	  public final  long  getFrameIntervalUs()
	  {
		  // Example: 25 fps gives 40,000 µs, and 30 fps truncates to 33,333.
		  return (long)(1000000.0f/this.mediaReader.vFrameRate);
	  }

	 	/**
	 	 * Synchronized so concurrent readers do not overlap on the slice source; returns false
	 	 * without one.
	 	 */
	 	public final  synchronized boolean  writeFrame(byte[] info,long seekTimeUs){
	 		if(sliceSource != null )
 	    	{
	 			return sliceSource.writeFrame(info, seekTimeUs); 
 	    	}else{
 	    		return false;
 	    	}
	 	}
	  
	 
	 @Override
	    public final void finalize() throws Throwable {
	    	 super.finalize();
	    	 
	    	 // Releases the slice saver when the object is collected.
	    	 if(sliceSource!=null)
	    	 {
	    		 sliceSource.release();
	    		 sliceSource =null;
	    	 }
	    }
 
 }
