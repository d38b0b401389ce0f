/*
 * Probes a video file: checkFirstFrameIsKey inspects the first video sample with MediaExtractor,
 * and isLanSongVideo2 compares two values read through a native handle. The handle comes from
 * LanSongFast.prepare and stays in nativeHandle until release or finalize. While it is 0, the
 * getNext methods return 0 and the reset methods do nothing. getInstance hands out one shared
 * instance.
 */
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class FrameInfo {
	public String path;
	public long nativeHandle=0;
	public LanSongFast lanSongFast=null;
	public static FrameInfo instance = null;
	public static Object instanceLock = new Object();

	public static FrameInfo getInstance() {
		// Creates the shared instance lazily under instanceLock, so concurrent first calls still
		// get one object.
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new FrameInfo();
			}
		}
		return instance;
	}
	
	/**
	 * 检查该视频第一帧是否是关键帧
	 * @param videoPath 视频文件
	 * @return 第一帧是关键帧返回true, 否则返回false
	 */
	public static boolean checkFirstFrameIsKey(String videoPath) { // 利用getSampleFlags方法判断,
		MediaExtractor extractor = new MediaExtractor();
		try {
			extractor.setDataSource(videoPath);
		} catch (Exception e) {
			LSOLog.e("error videoPath" + e);
		}
		int videoIndex = -1;
		int max_input_size = 0;

		for (int i = 0; i < extractor.getTrackCount(); i++) {
			try {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString("mime");
				// With several video tracks the last one wins, along with its max input size.
				if (mime.startsWith("video/")) {
					videoIndex = i;
					max_input_size = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
				}
			} catch (Exception e) {
				LSOLog.e(" read error " + e);
			}
		}
		if (-1 == videoIndex) {
			LSOLog.e("not found video track. get frist frame key  error");
			extractor.release();
			return false;
		}
		ByteBuffer buffer = ByteBuffer.allocate(max_input_size);
		extractor.selectTrack(videoIndex);
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		bufferInfo.presentationTimeUs = 0;
		extractor.readSampleData(buffer, 0);
		boolean key_is_first = false;
		// Compares the flags for equality, so a sync sample that carries other flags as well
		// counts as not key.
		if (extractor.getSampleFlags() ==  MediaExtractor.SAMPLE_FLAG_SYNC) {
			key_is_first = true;
		}
		extractor.release();
		return key_is_first;
	}
	
	/**
	 * 检查视频的帧索引和关键帧索引是否一致.
	 * @param videoPath 视频文件路径
	 * @return true 是  false:否
	 */
	public static boolean isLanSongVideo2(String videoPath){
	    FrameInfo fInfo=FrameInfo.getInstance();
	    
		if(fInfo.prepare(videoPath)){
			int videoFrameIndex=fInfo.nativeHandle!=0?fInfo.lanSongFast.V0(fInfo.nativeHandle):0;
			int videoKeyIndex=fInfo.nativeHandle!=0?fInfo.lanSongFast.V1(fInfo.nativeHandle):0;
			// The handle is released right after both values are read, so the shared instance
			// holds nothing afterwards.
			fInfo.release();
			if(videoFrameIndex==videoKeyIndex){
				return true;
			}
		}
		return false;
	}
	
	public boolean prepare(String videoPath){
		this.path=videoPath;
		if(lanSongFast==null){
			lanSongFast = LanSongFast.getInstance();
		}
		synchronized(this){
			// Returns true only for an existing file whose native prepare gives a nonzero handle.
			if(videoPath!=null && FileUtils.fileExist(videoPath)){
				// The handle of an earlier prepare is released before it is replaced.
				release();
				nativeHandle=lanSongFast.prepare(videoPath);
				if(nativeHandle!=0){
					return true;
				}
			}else{
				return false;
			}
		}
		return false;
	}
	/**
	 * 释放, prepare和release之间可以多次调用getNextXXX函数.
	 * 释放后需要重新prepare
	 */
	public void release(){
		if(nativeHandle!=0){
			lanSongFast.release(nativeHandle);
			nativeHandle=0;
		}
	}
	public void resetVideoKeyIndex(){
		if(nativeHandle!=0){
			lanSongFast.b(nativeHandle);
		}
	}
	public void resetAudioIndex(){
		if(nativeHandle!=0){
			lanSongFast.c(nativeHandle);
		}
	}
	
	public @Override
	void finalize() throws Throwable {
		super.finalize();
		// Frees a handle still held when the object is collected.
		if(nativeHandle!=0){
			lanSongFast.release(nativeHandle);
			nativeHandle=0;
		}
	}
	public long getNextAudioPts(){
		long ptsUs=0;
		if(nativeHandle!=0){
			ptsUs=lanSongFast.d(nativeHandle);
		}
		return ptsUs;
	}
	public long getNextVideoKey(){
		long ptsUs=0;
		if(nativeHandle!=0){
			ptsUs=lanSongFast.e(nativeHandle);
		}
		return ptsUs;
	}
	public long getNextVideoPts(){
		long ptsUs=0;
		if(nativeHandle!=0){
			ptsUs=lanSongFast.a(nativeHandle);
		}
		return ptsUs;
	}
}
