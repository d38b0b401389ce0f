/*
 * Records microphone PCM on two threads. A capture thread reads chunks from audioRecord, hands
 * each to the optional listener and, once a sink is attached, queues it with its capture time. A
 * process thread drains that queue, applies volume, resamples when the speed is not 1 and pushes
 * the result through a ring buffer to the sink. start takes the single permit of a semaphore that
 * stop gives back, and stop joins both threads before releasing the resampler and ring buffer they
 * use.
 */
package com.lansosdk.box;

import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 视频增加音频模块.
 */
public class MicLine {

	/**
	 * Always reports no support.
	 */
	public static boolean isSupported() {
		return false;
	}
	
	
	public MicCaptureThread captureThread; //采集线程
	public MicProcessThread processThread; // 处理采集原始数据的线程. 处理后放入Sink ringBuffer.
	
	public volatile boolean running = false; //表示录制线程是否在运行.
	
	public volatile boolean paused = false;

	public AudioRecord audioRecord;

	public LinkedBlockingQueue<AudioPacket> packetQueue = new LinkedBlockingQueue<>();	//将AudioRecord采集的原始数据先放到这个队列中.
    
	public AudioDataSink sink = null;
	
	public AudioRingBuffer ringBuffer = null; //输出缓冲.
	public byte[] chunkBuffer = new byte[4096]; //输出buffer数组.

    public SampleRateConverter resampler; //采样器,可以改变采样率, 也可以改变声道个数.

    public float sampleSpeed = 1.0f; //处理音频时的变速
    public float volume =1.0f; //音量


    public onMicDataListener dataListener=null; //回调录制的PCM数据.

    
	/**
	 * Starts capturing audio data.
	 */
	public final void start() {
		
		// A second start while running is ignored.
		if (running) {return;}
		resampler=new SampleRateConverter();
		resampleBuffer=new byte[441000]; //存放临时的数据
        ringBuffer = new AudioRingBuffer();

        try {
			// The single permit is held from here until stop returns it.
			permit.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// running is set before the threads start so their loops do not exit at once.
		running = true;
		captureThread = new MicCaptureThread();
		//处理数据
		processThread = new MicProcessThread();
		
		captureThread.start();
        processThread.start();
		
		paused =false;

        // Waits up to 300 x 10 ms, about 3 s, for the capture thread's first read; on timeout it
        // only logs and returns.
        int waitCount=0;
		while(firstCaptureTime==0 && waitCount<300){
			try {Thread.sleep(10);} catch (InterruptedException e) {}
			waitCount++;
		}
		if(firstCaptureTime==0){
			LSOLog.e("AudioRecord is wait out time...may be donot record mic");
		}
	}
	
	public final void setSink(AudioDataSink sink){
		this.sink = sink;
		// Packets are queued only from this point on; earlier audio reaches only the listener.
		this.sinkAttached = true;
	}
	
	public final boolean isRunning() {
		return running;
	}

	public final void pause() {
		paused =true;
	}
	
	public final void resume() {
		paused =false;
	}
	
	public final void stop() {
		// Clearing running ends both loops; the process thread is joined first, and the permit is
		// returned even if the join fails.
		if(running){
            paused =false;
            running = false;
            try {
                processThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                permit.release();
            }
        }
        if(captureThread!=null){
            try {
                captureThread.join();
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Released only after both joins, so no thread is still using them.
        if(resampler!=null){
            resampler.release();
            resampler=null;
        }
        if(ringBuffer!=null){
            ringBuffer.release();
            ringBuffer=null;
        }
	}
	
    public final void stopIfRunning(){
        if(running){ stop();}
    }

    public boolean sinkAttached = false;
    
    private class MicCaptureThread extends Thread {

        @Override
        public void run() {
            if(audioRecord != null){
            	audioRecord.startRecording();
            }else{
            	LSOLog.e("AudioRecord has release yet...");
            	return ;
            }
        	int readBytes = 0;
        	byte[] audioData=null;
            boolean firstRead = true;

            while(running){
				if (paused) {
					continue;
				}
				// A fresh array per read means the array handed to the listener and the queue is
				// never written again by this loop.
				audioData = new byte[chunkBuffer.length];
				readBytes = audioRecord.read(audioData, 0,audioData.length);
				if (readBytes > 0) {
					// Capture time is wall-clock microseconds; the first successful read also sets
					// firstCaptureTime, which start waits for.
					captureTime = System.currentTimeMillis() * 1000;
					if(firstRead){ //读取到第一数据的时候, 记录开始时间.
						firstRead=false;
						firstCaptureTime = captureTime;
					}

					if(dataListener!=null){
						dataListener.onRecordBuffer(audioData, readBytes); //回调录制的PCM数据.
					}
					if(sinkAttached){
						AudioPacket samplePkt = new AudioPacket(audioData, readBytes, captureTime);
						try {
							packetQueue.put(samplePkt); //放入队列, 其他地方取出来就可以了.
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
            if(audioRecord != null){
            	audioRecord.stop();
            }
        }
    }
    
    private class MicProcessThread extends Thread {

        @Override
        public void run() {
            while(running){
                AudioPacket samplePkt = null;
                try {
                    // 队列为空时最多等待10毫秒.
                    samplePkt = packetQueue.poll(10, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The 10 ms poll lets the loop notice running turning false; packets are dropped
                // while no sink is set.
                if (samplePkt == null || sink == null) {
                    continue;
                }
                byte[] data = new byte[samplePkt.dataLen];
                // The volume step below reads dst as filled by this call.
                processSamples(samplePkt.buffer, data, samplePkt.dataLen);

                // 按音量缩放16位PCM采样
                if (volume != 1.0f) {
                    // Samples are 16-bit little-endian and clamped after scaling: bytes 0x10,0x27
                    // (10000) at volume 4.0 give 40000, clamped to 32767 and written back as
                    // 0xFF,0x7F. An odd last byte is left as is.
                    for (int idx = 0; idx + 1 < data.length; idx += 2) {
                        int sample = (short) ((data[idx] & 0xFF) | (data[idx + 1] << 8));
                        sample = (int) (sample * volume);
                        if (sample > Short.MAX_VALUE) {
                            sample = Short.MAX_VALUE;
                        }
                        if (sample < Short.MIN_VALUE) {
                            sample = Short.MIN_VALUE;
                        }
                        data[idx] = (byte) (sample & 0xFF);
                        data[idx + 1] = (byte) (sample >> 8);
                    }
                }
                processData(data);
            }
        }
    }

    private static void processSamples(byte[] src, byte[] dst, int length) {
        LayerShader.gxo7(src, dst, length);
    }

    private void processData(byte[] data) {
    	if(resampler!=null){
			// The data fits because each packet holds at most 4096 bytes and resampleBuffer holds
			// 441000.
			System.arraycopy(data, 0, resampleBuffer, 0, data.length);

			int reampleLen=data.length;
			if(sampleSpeed!=1.0f && resampler!=null){
				// resample returns the new byte count for the changed speed.
				reampleLen=resampler.resample(resampleBuffer,  data.length, sampleSpeed);
			}
			
			ringBuffer.write(resampleBuffer,  reampleLen);
			
			// The ring is read into chunkBuffer and handed to the sink until read returns false or
			// sink.write returns false; whatever stays in the ring waits for the next packet.
			boolean hasRead=ringBuffer.read(chunkBuffer);
			while(hasRead){
				if(sink.write(chunkBuffer)){
					hasRead=ringBuffer.read(chunkBuffer);
				}else{
					break;
				}
			}
		}
	}
	public byte[] resampleBuffer;
    public MicLine() {}

	public Semaphore permit =new  Semaphore(1);

	public volatile long captureTime;//当前录音的时间.微秒.
	public volatile long firstCaptureTime=0; 

	public final boolean verbose=false;
	
	public void setVolume(float volumePercent){
		// Zero and negative values are ignored, leaving the previous volume.
		if(volumePercent>0){
			this.volume=volumePercent;
		}
	}
	
	public void setSampleSpeed(float speed){
		// Outside 0.5 to 2.0 the speed falls back to 1.0 with a warning.
		if(speed>=0.5f && speed<=2.0f){
			sampleSpeed = speed;
		}else{
			sampleSpeed=1.0f;
			LSOLog.w("samplerate  set error.range is:0.5f--2.0f");
		}
	}
	
	public FileOutputStream outputFile = null;

    public BufferedOutputStream bufferedOutput = null;

	public void setOnMicDataListener(onMicDataListener ls){
		// null is ignored, so a listener once set cannot be cleared here.
		if(ls!=null){
			dataListener=ls;
		}
	}
}
