/*
 * Decodes frames from the source path and passes each kept frame's YUV data and pts to a
 * SliceWriter, which later serves frames back by time. saveSlices loops until LayerShader.fox4
 * reports true or notifyProgress returns true, dropping frames closer than minIntervalUs to the
 * last one kept. On the first exit it marks itself finished and closes the writer; on the second
 * it cleans the writer up and stays unfinished.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.decoder.YuvConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 解码视频帧并写入SliceWriter, 供SegmentVideoInput使用.
 */
public final class SliceSaver extends ProgressObject {

	public MediaInfo2 mediaInfo;
	public SliceWriter sliceWriter;
	/**
	 * 1.5 bytes per pixel: a 1280x720 source needs 1,382,400 bytes.
	 */
	public byte[] yuvBuffer=null;
	
	public long minIntervalUs = 40000;
	/**
	 * pts of the last frame kept, -1 until one is written; SegmentVideoInput reports it as the
	 * duration once saving has finished.
	 */
	public long lastPtsUs = -1;
	public long lastSavedUs = -1;
	public long sliceLengthUs = 1000000;
	public String outputPath;
	public String sourcePath;
	public AtomicBoolean released = new AtomicBoolean(false);
	
	public SliceSaver(MediaInfo2 mi, String videoPath) {
		this.mediaInfo = mi;
		int width = mediaInfo.vWidth;
		int height = mediaInfo.vHeight;
        sourcePath = videoPath;
        
        sliceWriter = new SliceWriter(width, height);
        yuvBuffer = MediaUtils.allocateBytes(width * height * 3 / 2);
        outputPath=videoPath;
		setDuration(mediaInfo.getDurationUs());
	}
	
	/**
	 * 逐帧解码并写入, 相邻两帧间隔小于minIntervalUs的跳过.
	 */
	public final void saveSlices() throws Exception
	{ 
		// Once a run has completed, later calls return at once.
		if(finished.get()){
			return; 
		}
		long videoHandler=LayerShader.fox1(outputPath);
		
		boolean sliceFinished = false;
		 while ((!LayerShader.fox4(videoHandler)) && (!sliceFinished)) { 
		 long ptsUs=YuvConverter.nextFrameUs(videoHandler,-1,yuvBuffer);
		 // Frames with a negative pts are skipped and the loop goes on.
		 if(ptsUs<0) continue;
			
				// lastPtsUs starts at -1, so a first run keeps the first frame.
				if (lastPtsUs != -1 && ptsUs < lastPtsUs + minIntervalUs) {
	                // Example with 40,000: after a frame at 1,000,000, a frame at 1,020,000 is
	                // dropped and one at 1,040,000 is kept.
	                continue;
	            }
				// A true result ends the loop, but only after this frame has been written.
				sliceFinished = notifyProgress(ptsUs);
				sliceWriter.writeFrame(yuvBuffer, ptsUs);
				lastPtsUs = ptsUs;
		 }
		 LayerShader.fox3(videoHandler); 
		
		 LSOLog.d("save slice f28 lastDecodePtsUs:"+lastPtsUs);
		 
	       if(sliceFinished){
	    	    finished.set(false);
	            sliceWriter.cleanup();
	    	    
	        }else{
	          finished.set(true);
	          sliceWriter.closeWriter();
	        }
	}
	
    /**
     * Synchronized read of one frame by time; returns false after release has dropped the writer.
     */
    public final synchronized boolean writeFrame(byte[] info, long timeUs) {
    	if(sliceWriter != null )
    	{
    		return  sliceWriter.readFrame(info, timeUs);	
    	}else{
    		return false;
    	}
    }
    
    public final long getLastPtsUs() {
    	return lastPtsUs;
    }
    
    @Override
    public final void release() { 
    	// Clears finished, so a later saveSlices would run again, but only until the writer is
    	// needed.
    	finished.set(false);  
    	if (sliceWriter != null) {
    		sliceWriter.cleanup();
    		sliceWriter = null; 
    	}
    	 
    	released.set(true);
    	yuvBuffer = null;
    }
}
