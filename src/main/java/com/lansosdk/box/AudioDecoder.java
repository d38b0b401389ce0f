/*
 * Decodes the audio track of a media file into one in-memory PCM array and serves fixed-size
 * segments from it. prepareDecoder selects the first audio track, sizes pcmBuffer from the track
 * duration and starts a MediaCodec decoder. start then runs DecodeTask on a new thread, which
 * calls decodeStep over and over to feed extractor samples into the codec and append its output at
 * writePosition. Readers use fillSegmentByPts or fillSegmentAtIndex, which copy only from the part
 * already written, and they share lock with the writer. stop clears running, waits for the thread
 * and drops pcmBuffer.
 */
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioDecoder {
	public MediaExtractor extractor = null;
	public MediaFormat format = null;
	public MediaCodec codec;
	public String path;
	public long durationUs;
	public int sampleRate;
	public int channelCount;
	public byte[] pcmBuffer; // 缓存解码后的全部PCM数据.
	public int writePosition; // pcmBuffer的写入位置.

	/**
	 * Set true by the decode thread when it starts and false when it exits; clearing it ends both
	 * the decode loop and readSample.
	 */
	public AtomicBoolean running = new AtomicBoolean(false);
	public Thread thread = null;
	public Boolean firstSample = true;
	/**
	 * Guards pcmBuffer and writePosition between the decode thread and segment readers.
	 */
	public Object lock = new Object();
	/**
	 * Set by DecodeTask once decodeStep reports the end; after that fillSegmentAtIndex treats a
	 * shortfall as underrun instead of data not yet decoded.
	 */
	public AtomicBoolean finished = new AtomicBoolean(false);
	/**
	 * Marks that a segment read ran past the decoded data after decoding had finished.
	 */
	public AtomicBoolean underrun = new AtomicBoolean(false);

	public AudioDecoder(String videoPath) {
		// A missing file is only logged; the path is kept and prepareDecoder decides whether it
		// can be opened.
		File f=new File(videoPath);
		if(!f.exists()){
			LSOLog.e("videoPath is not exist!!!");
		}
		this.path =videoPath;
	}
	// 返回-1: 未开始运行. 返回-2, 已经没有更多sample了, 解码完毕,或出错.
	private long readSample(ByteBuffer buffer) {
		if (!this.running.get()) {
			return -1L;
		}
		int retSize;
		// While firstSample is set, each 2-byte sample of an audio/mp4a-latm track is skipped; any
		// other size, mime or later sample ends the loop.
		for (;;) {
			if (!this.running.get()) {
				return -2L;
			}
			retSize = this.extractor.readSampleData(buffer, 0);
			if (!this.firstSample || !format.getString("mime").equals("audio/mp4a-latm") || retSize != 2) {
				break;  //首次读到2字节的AAC数据时, advance并读取下一帧数据作为返回
			} else {
				this.extractor.advance();
			}
		}
		if (retSize < 0) { //当为-1时, 返回pts为-2,而不是-1, 这样可以有一个结束标记
			// firstSample is cleared after the first read, so only leading 2-byte AAC samples
			// are ever skipped.
			this.firstSample = false;
			return -2L;
		}

		long ptsUs = this.extractor.getSampleTime();
		this.firstSample = false;
		// Position 0 and limit retSize mark exactly the bytes just read, and decodeStep passes
		// limit() to queueInputBuffer as the size.
		buffer.position(0);
		buffer.limit(retSize);
		this.extractor.advance();

		return ptsUs;
	}

	public static AtomicBoolean getRunningFlag(AudioDecoder decoder) {
		return decoder.running;
	}

	/**
	 * Copies bytes from the output buffer's current position to writePosition under lock; e.g.
	 * 4096 bytes at writePosition 10000 into a 12000-byte array do not fit, so nothing is copied
	 * and false is returned.
	 */
	private boolean writeToBuffer(ByteBuffer buffer, int bytes) {
		synchronized (this.lock) {
			if (this.writePosition + bytes <= this.pcmBuffer.length) {
				buffer.get(this.pcmBuffer, this.writePosition, bytes);  // buffer中的剩余数据,放到pcmbuffer中. 
				this.writePosition += bytes;
			} else {
				LSOLog.e("audio slice is small. write failed...");
				return false;
			}
		}
		return true;
	}

	public static int decodeStep(AudioDecoder decoder) { //0 可循环decode  . 1 已经解码完毕了. 
		ByteBuffer[] inputBuffers = decoder.codec.getInputBuffers();
		ByteBuffer[] outputBuffers = decoder.codec.getOutputBuffers();
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Each call feeds at most one input buffer and drains at most one output buffer, each
		// dequeue waiting up to 100 microseconds. It returns 1 on end of stream or when pcmBuffer
		// is full, else 0.
		int i = decoder.codec.dequeueInputBuffer(100L); //获取可用的input buffer.
		int ret=0;
		if (i >= 0) {
			ByteBuffer byteBuffer = inputBuffers[i];
			long ptsUS = decoder.readSample(byteBuffer); //已经让byteBuffer具有了数据哦,并advance.
			// A negative pts (not running, or no more samples) queues an empty end-of-stream
			// buffer.
			if (ptsUS < 0L) { 
				decoder.codec.queueInputBuffer(i, 0, 0, -1L, MediaCodec.BUFFER_FLAG_END_OF_STREAM); //BUFFER_FLAG_END_OF_STREAM 4 当为-1时, 返回pts为-2,而不是-1, 这样可以有一个结束标记
			}else{
				decoder.codec.queueInputBuffer(i, 0, byteBuffer.limit(), ptsUS , 0);	
			}
		}
		int k = decoder.codec.dequeueOutputBuffer(info, 100L);//获取可用的output buffer.
		if (k >= 0 && info.size > 0) {
			boolean write =decoder.writeToBuffer(outputBuffers[k], info.size);//将数据copy到pcmbuffer中.
			outputBuffers[k].clear();
			decoder.codec.releaseOutputBuffer(k, false);//释放output buffer
			if(write==false){//当写入数据到缓冲区失败,表示解码结束.
				ret=1;
			}
		}else if(k >= 0){ //空的buffer也要还给codec.
			decoder.codec.releaseOutputBuffer(k, false);
		}else if(k == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){ //输出buffer改变.
			// This refresh only affects the local array; the next decodeStep fetches the buffers
			// again.
			outputBuffers = decoder.codec.getOutputBuffers(); 
		}
		
		// Checked after the copy, so the last PCM chunk carrying the end flag is still stored
		// before 1 is returned.
		if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
			return 1;
		}
		return ret;
	}

	public static AtomicBoolean getFinishedFlag(AudioDecoder decoder) {
		return decoder.finished;
	}

	public static MediaCodec getCodec(AudioDecoder decoder) {
		return decoder.codec;
	}

	public static MediaCodec clearCodec(AudioDecoder decoder) {
		decoder.codec = null;
		return null;
	}

	public static Thread clearThread(AudioDecoder decoder) {
		decoder.thread = null;
		return null;
	}

	public final int fillSegmentByPts(long ptsUS, byte[] segment) {
		synchronized (this.lock) {
			// Turns microseconds into a byte offset of interleaved 16-bit PCM; e.g. 1.5 s at 44100
			// Hz stereo gives 1.5*44100*2*2 = 264600 before alignOffset. The return value is the
			// offset just past the copied bytes, or -1.
			int i = (int) (ptsUS / 1000000.0F * sampleRate * channelCount * 2.0F);
			i = MediaUtils.alignOffset(i);
			
			// Fails after stop, or unless the whole segment lies inside the part decoded so far.
			if (this.pcmBuffer == null || i > writePosition - segment.length) {
				LSOLog.e("segment  get error. sample is not enough ptsUs:"+ptsUS);
				return -1;
			}
			
			MediaUtils.copyBytes(pcmBuffer, i, segment, 0,  segment.length);
			// A successful read clears any underrun raised earlier.
			this.underrun.set(false);
			
			return i + segment.length;
		}
	}

	public final boolean fillSegmentAtIndex(byte[] segment, int index) {
		synchronized (this.lock) {
			if (this.pcmBuffer == null) {
				return false;
			}
			// The test uses the unaligned index and needs index + segment.length below
			// writePosition.
			if ((index < 0)|| (index >= (writePosition- segment.length))) {
				if (finished.get()) {
					this.underrun.set(true);
					return false;
				}
				LSOLog.e("segment  get error. sample is not enough");
				return false;
			}
			int i = MediaUtils.alignOffset(index);
			MediaUtils.copyBytes(pcmBuffer, i, segment, 0, segment.length);
			return true;
		}
	}

	public final boolean prepareDecoder() {
		try{
			this.extractor = new MediaExtractor();
			this.extractor.setDataSource(this.path);
			
		}catch(IOException e){
			e.printStackTrace();
		}
		this.pcmBuffer = null;
		int trackCount = this.extractor.getTrackCount();
		int i;
		for (i = 0; i < trackCount; ++i) {
			this.format = this.extractor.getTrackFormat(i);
			String str = this.format.getString("mime");
			if (str.startsWith("audio/")) {
				this.extractor.selectTrack(i);
				this.durationUs = this.format.getLong("durationUs");
				this.sampleRate = this.format.getInteger("sample-rate");
				this.channelCount = this.format.getInteger("channel-count");
				// Integer division of duration plus one second gives one more than the whole
				// seconds; e.g. 2500000 us gives 3, so 44100 Hz stereo needs 3*44100*2*2 = 529200
				// bytes.
				float durationSeconds = (this.durationUs + 1000000L) / 1000000L;
				this.pcmBuffer = MediaUtils.allocateBytes((int) (this.sampleRate * 2 * this.channelCount * durationSeconds));
				this.writePosition = 0;
				break;
			}

		}

		// i equals trackCount only when the loop finished without finding an audio track.
		if (i == trackCount) {
			LSOLog.e("No audio track found in " + this.path + " extractor.getTrackCount():" + this.extractor.getTrackCount());
			this.extractor.release();
			this.extractor = null;
			return false;
		}

		if (this.pcmBuffer == null) {
			return false;
		}

		this.finished.set(false);
		try {
			this.codec = MediaCodec.createDecoderByType(this.format .getString("mime"));
			this.codec.configure(this.format, null, null, 0);
			this.codec.start();
		} catch (Exception e) {
			LSOLog.e("No audio track found in " + this.path, e);
			if (this.extractor != null) {
				this.extractor.release();
				this.extractor = null;
			}
			return false;
		}
		return true;
	}

	public final long getDuration() {
		return this.durationUs;
	}

	public final int getSampleRate() {
		return this.sampleRate;
	}

	public final int getChannelCount() {
		return this.channelCount;
	}

	public final void start() {
		// Must follow a successful prepareDecoder, since decodeStep uses codec and extractor;
		// running is set by the new thread, not here.
		this.thread = new Thread(new DecodeTask(this));
		this.thread.start();
	}

	public final void stop() {
		// Clearing running stops the decode loop, and the join waits at most 5 seconds; once
		// pcmBuffer is null, both fill methods fail.
		this.running.set(false);
		Thread thread = this.thread;
		if (thread != null) {
			try {
				thread.join(5000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (this.lock) {
			this.pcmBuffer = null;
		}
	}
}
