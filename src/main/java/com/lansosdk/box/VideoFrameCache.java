/*
 * Extracts frames from the input video with AeAsset.extractFrame, writes each to its own temp file
 * and records (path, pts) in cacheEntries in extraction order. getFrame then loads the file of the
 * last entry not later than a requested time. extractLoop runs on the caller's thread: it primes
 * three frames, signals signalLock, then continues until fox4, a repeated pts or a cleared
 * extracting flag stops it. cacheLock guards cacheEntries and lastFrameUs between the extractor
 * and readers, and release and finalize hand file deletion to CacheCleanupTask.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.asset.AeAsset;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 从视频中提取帧, 并把每帧缓存到临时文件, 供层按时间读取.
 * <p>
 */
public final class VideoFrameCache extends ProgressObject {
	public long cachedUntilUs = 0L;
	
	/**
	 * Four bytes per pixel, allocated by extractLoop.
	 */
	public byte[] frameBuffer;
	/**
	 * pts of the newest cached frame, -1 before the first; getFrame serves only times up to it.
	 */
	public long lastFrameUs = -1L;
	
	public MediaInfo2 mediaInfo;
	public AtomicBoolean extracting = new AtomicBoolean(false);
	public AtomicBoolean stopRequested = new AtomicBoolean(false);
	
	public String videoPath;
	public int width, height;
	public long durationUs; 
	public List<FrameSegment> cacheEntries = new ArrayList<FrameSegment>();
	public Object cacheLock = new Object();
	
	public AtomicBoolean primed = new AtomicBoolean(false);
	public final Object signalLock = new Object();
	public volatile boolean signaled = false;
	public long lastPtsUs = 0L;
	/**
	 * Counts how many times in a row the same positive pts has come back.
	 */
	public int sameCount = 0;

	public String outputPath;

	public VideoFrameCache(String inputPath,String outpath) {
		mediaInfo = new MediaInfo2(inputPath);
		// If prepare fails, mediaInfo becomes null and the size and paths stay unset, so
		// extractLoop returns at once.
		if(!mediaInfo.prepare()) 
		{
			mediaInfo = null;
		}else{
		 	this.width = mediaInfo.getWidth();
        	this.height = mediaInfo.getHeight();
        	videoPath = inputPath;	
        	outputPath = outpath;
        	extracting.set(false);
        	durationUs = mediaInfo.getDurationUs();
        	setDuration(durationUs);
		} 
	}
 
	public static boolean loadFileBytes(String path, byte[] buffer)
	{
		// Returns false for a missing file or any read exception.
		if(FileUtils.fileExist(path))
		{ 
			try {
				InputStream bis = new BufferedInputStream(new FileInputStream(path));
				bis.read(buffer);
				bis.close();
				return true;
			} catch (Exception e) { 
				e.printStackTrace();
                return false;
			}  
		}else{
			return false;
		}
	}
	
	private void scheduleCacheCleanup() {
        if (cacheEntries != null ) {
        	TaskExecutor.getInstance().execute(new CacheCleanupTask(this));
         }
    }
    private  void extractFrame(long videoHandler,long outputHandler)
    { 
        long ptsUs = AeAsset.extractFrame(videoHandler,outputHandler,frameBuffer);
        
        // A negative pts caches nothing and sends no progress.
        if (ptsUs >= 0)  
        {
            synchronized (cacheLock)
            {
                String framePath = FileUtils.createTempFilePath();
                MediaUtils.writeBytes(framePath, frameBuffer);
                cacheEntries.add(new FrameSegment(framePath, ptsUs));
                lastFrameUs = ptsUs;
            }
            notifyProgress(ptsUs);
        }
       

        /** 连续得到相同的pts时, 停止提取*/
        if (ptsUs > 0 && ptsUs == lastPtsUs) {
            sameCount++;
            if (sameCount >= 2) {
            	stopRequested.set(true);
            }
        } else {
            sameCount = 0;
            lastPtsUs = ptsUs;
        }
    }
    
    /**
     * 供layer每帧获取图片时使用.
     */
    public final boolean  getFrame(long timeUs,byte[] buffer)
    {
         synchronized (cacheLock) {
        	 // Times past the newest cached pts only log a warning and return false.
        	 if (timeUs <= lastFrameUs) {
 	        FrameSegment first = cacheEntries.get(0);
 	        // Times at or before the first entry get the first frame.
 	        if( timeUs <= first.timeUs) {
 	        	return loadFileBytes(first.path, buffer);
 	        }

 	        	// Relies on ascending pts. Example with entries at 0, 40,000 and 80,000: a time of
 	        	// 50,000 loads the 40,000 frame, and exactly 80,000 loads the last one.
 	        	for (int i = 0; i < cacheEntries.size() - 1; i++) {
 	 	            FrameSegment current = cacheEntries.get(i);
 	 	            FrameSegment next = cacheEntries.get(i + 1);
 	 	            if (timeUs == current.timeUs) 
 	 	            {
 	 	                return loadFileBytes(current.path, buffer);
 	 	            } else if (timeUs > current.timeUs && timeUs < next.timeUs) {
 	 	                return loadFileBytes(current.path, buffer);
 	 	            } else if (timeUs == next.timeUs) {
 	 	                return loadFileBytes(next.path, buffer);
 	 	            }
 	 	        }
        	 } else {
 	            LSOLog.w("get frame out of exist. timeUs :"+timeUs);
        	 }
        	 return false;
		}
    }
    
    public final String getVideoPath()
    {
        return videoPath;
    }
    
    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final long getDurationUs() {
        return durationUs;
    }
    
    public final boolean hasAudio()
    { 
    	return mediaInfo.hasAudio();
    }
    
    /**
     * Static accessors let CacheCleanupTask reach the lock and the list.
     */
    public static Object  getCacheLock(VideoFrameCache obj)
    {
    	return obj.cacheLock;
    }
    
    public static List<FrameSegment> getCacheEntries(VideoFrameCache obj)
    {
    	return obj.cacheEntries;
    }
    
    @Override
    public final void finalize() throws Throwable {
    	super.finalize();
    	this.release();
    	scheduleCacheCleanup();
    }


	public final void extractLoop() throws Exception
	{
		// Needs a prepared source and existing files at both the video and the output path; both
		// are passed to LayerShader.fox1.
		if(mediaInfo==null || !FileUtils.fileExist(videoPath) || !FileUtils.fileExist(outputPath)){
			return;
		}
		extracting.set(true);
	
    	long videoHandler=LayerShader.fox1(videoPath);
    	long outputHandler=LayerShader.fox1(outputPath);
    	 
    	frameBuffer = new byte[ (width*height) * 4 ];
    	 
    	// Extracts three frames before waking any thread waiting on signalLock, so readers find
    	// some frames cached.
    	for(int i=0;i<3;i++){
    		extractFrame(videoHandler,outputHandler);
    		primed.set(true);
    	} 
    	
    	synchronized (signalLock) {
    		signaled = true;
    		signalLock.notify();
    	}
    	
    	// Runs until release clears extracting, fox4 reports true for the video handle, or a
    	// repeated pts sets stopRequested.
    	while (extracting.get() && (!LayerShader.fox4(videoHandler)) && (!stopRequested.get())) {
    		extractFrame(videoHandler,outputHandler);	
    	}
    	LayerShader.fox3(videoHandler);
    	LayerShader.fox3(outputHandler);
    	stopRequested.set(true);
    	
    	// release skips cleanup while extraction is running and only clears the flag, so the
    	// cleanup is scheduled here instead.
    	if(!extracting.get()){
         	 scheduleCacheCleanup();
        }
  	   	extracting.set(false);
  	   	 
  	   // Signals again so a waiting thread also learns that extraction has ended.
  	   synchronized (signalLock) {
   		 signaled = true;
	   		 signalLock.notify();
	   	}  
	}

	@Override
	public final void release() {
		// While extraction runs, deletion is left to the end of extractLoop, which sees the
		// cleared flag.
		if (!extracting.get()) scheduleCacheCleanup();
	    extracting.set(false);
	}
}
