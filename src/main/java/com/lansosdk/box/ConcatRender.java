/*
 * Renders a list of layers one after another on its own thread into an offscreen EGL surface. Each
 * finished frame is read back through a PboReader and written to a FrameCacheWriter keyed by frame
 * time, so readFrame can later fetch any frame by its timestamp. start spawns the thread, and run
 * signals lock once setup is done and again when rendering ends or fails. stop either ends a
 * render in progress by clearing running or, once the thread is idle, releases the cache.
 */
package com.lansosdk.box;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AE合成工程的渲染对象
 * (1)该类为AE渲染线程,通过readFrame返回一帧的数据.
 * (2)因为一个工程可以有多个aeLayer, 所以将多个图层放在一个List里进行管理.
 */
public final class ConcatRender implements Runnable{
	public List<RenderLayer> layers=null;
	//需要初始化的画布
	public EglHelper renderer;
	
	//缓存对象
	public FrameCacheWriter cache;
	//读取一帧的像素数据.	
	public PboReader pboReader = null;
	//一帧的数据
	public byte[] frameData = null;
	public int width=0;  //素材的推荐宽度.一般是==合成的宽度.
	public int height=0; //素材的推荐高度,一般是===合成的高度。
	public int maxFrames=0;
	public long frameInterval;
	
	public long frameTime;

	public final Object lock=new Object();
	public volatile boolean ready=false;
	public boolean started = false;
	public AtomicBoolean running =new AtomicBoolean(false);
	public AtomicBoolean finished =new AtomicBoolean(false);
	public AtomicBoolean layersDone =new AtomicBoolean(false);
	
	public int errorCount=0;
	
	/**
	 * Size and frame interval come from the first layer; an empty list makes get(0) throw, and a
	 * null list leaves them at zero.
	 */
	public ConcatRender(List<RenderLayer> layer,int frameCount){
		layers=layer;
		maxFrames=frameCount;
		if(layers!=null){
			 RenderLayer firstLayer= layers.get(0);
			 if(firstLayer!=null){
				 width=firstLayer.getInfo().getWidth();
				 height=firstLayer.getInfo().getHeight();
				 frameInterval= firstLayer.getInfo().getFrameInterval();
			 }
		}
	}
	
	/**
	 * 启动了;
	 */
	public final boolean start(){
		 if(!running.get() && !finished.get()){
			 running.set(true);
			 new Thread(this).start();
		 }
		 // started is set by the render thread, so right after spawning it the value returned may
		 // still be false.
		 return started;
	}
	
	 
	/**
	 * 读取一帧的数据.通过指定帧的时间进行读取.
	 * @param data
	 * @param timeUs
	 * @return
	 */
	public final synchronized boolean readFrame(byte[] data,long timeUs)
	{
		 String path=null;
		 if(cache!=null){
		   path=cache.getFramePath(timeUs);
		 }
		 if(path!=null){
			 try {
				 InputStream is = new BufferedInputStream(new FileInputStream(path));
				 is.read(data);
				 FileUtils.closeQuietly(is);
				 return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		 }else{
			return false; 
		 }
	}
	
	
	/**
	 * 释放,退出线程.
	 */
	public final void stop(){
		// While rendering, only the flag is cleared and run() releases the cache itself on the way
		// out; when not running, the cache kept from a finished render is released here.
		if(running.get()){
		    running.set(false);
		}else{
			if(cache!=null){
				cache.release();
				cache=null;
			}
		}
		running.set(false);
	}
	

	/**
	 * 进行AE合成的渲染,并缓存到对应的临时文件中.
	 */
	@Override
	public final void run(){
		try {
			renderer=new EglHelper();
			renderer.createSurface(width, height);
			renderer.makeCurrent();
			
			started=true;
			running.set(true);
			
			OffscreenSurface.setViewport(width, height);
			OffscreenSurface.prepare();
			pboReader = new PboReader(width, height);		
			
			frameData = new byte[pboReader.getAlignedWidth()*height];
			
			cache=new FrameCacheWriter(width,height,pboReader.getAlignedWidth());
	    	cache.setEnabled(true);
	    	cache.start();
			

	    	for(RenderLayer aeLayer : layers){
	    		aeLayer.init();
	    	}
			
			running.set(true);
			started=true;
			errorCount=0;
			signal();
			
			int frameCount=0;
			for(RenderLayer aeLayer : layers){
				// stop() clears running, which ends this layer and skips the ones left.
				while(!aeLayer.isFinished() && running.get()){
					if(cache==null){
						continue;
					}
					
					// Frame times step by the first layer's interval: with an interval of 40000
					// and frameCount 3, the frame is stamped 120000.
					frameTime=(long)frameCount*frameInterval;
					if(LayerShader.beginFrame(0.0f, 0.0f, 0.0f, 0.0f, 3)){
				    	
						aeLayer.prepare();
						aeLayer.decodeFrame();
						aeLayer.updateMatrix();
						
						aeLayer.update(0L); //渲染一帧
						aeLayer.finishFrame();
			    		LayerShader.endFrame();	
				    	writeFrame();
				    	frameCount++;
			    	}else{
			    		// A failed beginFrame goes to the catch block, which releases everything
			    		// and still signals waiters.
			    		throw new IOException("AE build layer error. maybe not Permission");
			    	}
					
					// With maxFrames 10, rendering stops once the eleventh frame is written; a
					// layer that ends exactly at frame 10 stops the outer loop instead.
					if(frameCount>maxFrames){
						break;
					}
				}
			   if(frameCount>=maxFrames){
					 break; 
				 }
			}
			
			frameTime=(long)frameCount*frameInterval;
			// One more frame is written at the time slot after the last rendered one.
			writeFrame();
				
			layersDone.set(true);
			
			if(pboReader!=null){
				pboReader=null;
			}
			
			for(RenderLayer aeLayer : layers){
				aeLayer.release();
			}
			
			if (cache!=null) {
  				cache.finish();
			}
			// After a normal finish the cache is kept alive for readFrame; it is released here
			// only when stop() cleared running during the render.
			if(!running.get()){
				cache.release();
			}	
			if (renderer!=null) {
  				renderer.release();
  				renderer=null;
			}
			
			running.set(false);
			finished.set(true);
			signal();
			
		} catch (Exception e) {
			// On failure finished stays false and what was set up is released, but waiters are
			// still woken.
			running.set(false);
			e.printStackTrace();
			LSOLog.e("ConcatRender run is error:",e);
			if(layers!=null){
				for(RenderLayer aeLayer : layers){
					aeLayer.release();
				}
			}
			if (cache!=null) {
				cache.finish();
				cache.release();
				cache=null;
			}
			if (renderer!=null) {
  				renderer.release();
  				renderer=null;
			}
			signal();
		}	
	}
	
	/**
	 *	写一帧数据到文件
	 */
	private void writeFrame(){
		if(pboReader.readFrame(frameData)){
			if(cache!=null){
		       cache.writeFrame(frameData,frameTime);
			}
		}else{
			// The first three read failures pass silently and logging starts with the fourth,
			// because errorCount is checked before it is incremented.
			if(errorCount>2){
				LSOLog.e("AERender read data error....");
			}
			errorCount++;
		}
	}	
	
	
	private void signal(){
		 synchronized(lock)
		    {
		        ready=true;
		        // notify wakes a single thread waiting on lock.
		        lock.notify();
		    }
	}
	
}
