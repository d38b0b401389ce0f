/*
 * Renders decoded video frames into small thumbnails on its own GL thread and posts each bitmap to
 * a Handler, whose BitmapHandler passes it to bitmapCallback on the looper thread. The constructor
 * takes sizes and rotation from MediaInfo2 and the FrameExtractor, picks a looper and allocates a
 * frame buffer. run() builds an EGL context and offscreen surface, then on each pass seeks the
 * FrameExtractor to timestamp, copies a frame into rawBuffer, draws it through SurfaceLayer and
 * reads the pixels back through a PBO or glReadPixels. A thread that starts run() can wait on lock
 * until ready is set, which happens once the context is current and again when the run ends.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapExtractor implements Runnable {
    /**
     * Monitor used by signalReady; notify() wakes only one waiter, and ready stays true once set,
     * so waiters should test ready in a loop.
     */
    public final Object lock = new Object();

    public volatile boolean ready = false;

    public FrameExtractor frameSource;
    /**
     * The loop stops once framesDone reaches this count.
     */
    public int frameLimit;
    /**
     * Chooses PBO readback or glReadPixels in run(); fixed at construction.
     */
    public boolean isSupported;
    /**
     * Created inside run() on the GL thread, so it is null before the thread starts.
     */
    public PboMapper pboReader = null;
    public int outWidth;
    public int outHeight;
    /**
     * Set to 192 here and rounded by MediaUtils.alignSize at the start of run(), so any change
     * must be made before the thread starts.
     */
    public int bitmapWidth;
    public int bitmapHeight;

    public AtomicBoolean running = new AtomicBoolean(false);

    public int videoWidth, videoHeight;
    public long durationUs;
    public int rotation = 0;
    public EglHelper eglHelper;
    /**
     * Position of the next frame to request; it advances by frameDurationUs after each read.
     */
    public long timestamp = 0;
    public long frameDurationUs = 0;
    public byte[] rawBuffer;
    public int framesDone;
    public int scaledWidth;
    public int scaledHeight;
    /**
     * Passed to readFrame and replaced by its return value, so each read feeds the next one; -1
     * before the first read.
     */
    public int lastFrameIndex = -1;
    public ExtractCallback extractCallback = null;
    public BitmapCallback bitmapCallback = null;

    /**
     * Null when no looper was found, in which case bitmaps and the done message are dropped.
     */
    public BitmapHandler handler;
    /**
     * These ids must match the literal cases 2, 3 and 4 in BitmapHandler.handleMessage.
     */
    public final int MSG_BITMAP = 2;
    public final int MSG_DONE = 3;
    public final int MSG_EXTRA = 4;

    public BitmapExtractor(MediaInfo2 info, FrameExtractor frameExtractor) {

        outWidth = frameExtractor.getWidth();
        outHeight = frameExtractor.getHeight();

        frameSource = frameExtractor;
        isSupported = CodecSupport.isPboSupported();
        durationUs = info.getDurationUs();
        videoWidth = info.vWidth ;
        videoHeight = info.vHeight;
        rotation=(int)(info.vRotateAngle);
        bitmapWidth=192;
        bitmapHeight=192;
        // Sized at 1.5 bytes per pixel from the video dimensions; for example 1280x720 gives
        // 1280*720*3/2 = 1,382,400 bytes.
        rawBuffer = MediaUtils.allocateBytes(videoWidth * videoHeight * 3 / 2);

        Looper looper;
        // The calling thread's looper comes first, so callbacks arrive on the thread that built
        // the extractor; the main looper is the fallback.
        if ((looper = Looper.myLooper()) != null) {
            handler = new BitmapHandler(this,this,looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            handler = new BitmapHandler(this,this,looper);
        } else {
            LSOLog.e("Unable to obtain the thread Looper, may not be able to send listener;");
            handler = null;
        }
    }

    private void postBitmap(Bitmap aBitmap){

        if (handler != null) {
            Message m = handler.obtainMessage(MSG_BITMAP);
            m.obj = aBitmap;
            handler.sendMessage(m);
        }

    }

    /**
     * Runs on the handler's looper thread; with no callback set the bitmap is ignored.
     */
    public static void deliverBitmap(BitmapExtractor th  ,Bitmap bmap){
        if(th.bitmapCallback!=null){
           th.bitmapCallback.onThumbnail(bmap);
        }
    }
    public static  void onFinished(){

    }
	/**
     * Signal to any waiting threads that the state has changed.
     */
    private void signalReady()
    {
        // ready is set under the same lock before notify, so a waiter that checks ready under lock
        // cannot miss the signal.
        synchronized (lock) {
            ready = true;
            lock.notify();
        }
    }

	/**
	 * Maps the PBO and, when that returns a buffer, rewinds it and copies it into a new ARGB_8888
	 * bitmap of bitmapWidth by bitmapHeight; a null map is logged and no bitmap is posted.
	 */
	private void readPboFrame(){


        ByteBuffer buf=pboReader.mapBuffer();
        if(buf!=null){
            Bitmap bmp=Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            buf.rewind();
            bmp.copyPixelsFromBuffer(buf);

            postBitmap(bmp);
        }else{
            LSOLog.w("read frame from pbo error. not ready.");
        }
	}
    /**
     * One int per pixel for glReadPixels, used only when PBO is not supported.
     */
    public IntBuffer pixelBuffer;

	@Override
	public void run() {
		try {

            // Aligned before anything is sized from it, so the EGL surface, offscreen target, PBO
            // and pixelBuffer all share one size.
            bitmapWidth=MediaUtils.alignSize(bitmapWidth);
            bitmapHeight=MediaUtils.alignSize(bitmapHeight);

            eglHelper = new EglHelper();
            eglHelper.createSurface(bitmapWidth, bitmapHeight);
            // The context must be current on this thread before any GLES call below.
            eglHelper.makeCurrent();
            
            running.set(true);
            // This first signal comes as soon as the context is current, before the offscreen
            // surface and layer are built.
            signalReady();//通知已经准备完毕
            
            OffscreenSurface.create(bitmapWidth, bitmapHeight);
            OffscreenSurface.bind();

            pboReader=new PboMapper(bitmapWidth, bitmapHeight);
            pixelBuffer=IntBuffer.allocate(bitmapWidth*bitmapHeight);

            // The layer takes frames of the source size outWidth by outHeight and draws them at
            // the thumbnail size.
            final SurfaceLayer surface = new SurfaceLayer(outWidth,outHeight,bitmapWidth,bitmapHeight, DrawPadUpdateMode.AUTO_FLUSH);
            surface.setup();
            
            FILTER:
            while ( running.get() && frameSource != null && !frameSource.isStopRequested() && framesDone < frameLimit && true) {

                    // Past the source's last frame, or with no one to take the bitmaps, the loop
                    // ends; MSG_DONE and the GL release steps below still run.
                    if(frameSource.isFrameAvailable(this.timestamp)||bitmapCallback==null){
                        break;
                    }

                    // Polls up to 10 times, 20 ms apart (about 200 ms), for the cache to hold a
                    // frame at timestamp.
                    int retry = 0;
                    while (!frameSource.seek(this.timestamp) && retry < 10) {
                        retry++;
                        MediaUtils.sleep(20);
                    }
                    
                    // When the frame is still missing, the pass restarts without advancing
                    // timestamp or framesDone, so the same timestamp is tried again until a stop
                    // condition ends the loop.
                    if(frameSource.seek(this.timestamp) == false){
                        MediaUtils.sleep(20);
                        continue FILTER;
                    }

                    lastFrameIndex = frameSource.readFrame(rawBuffer, this.timestamp, lastFrameIndex);

                // Progress forward!!
                this.timestamp += frameDurationUs;
                // Counts against frameLimit.
                framesDone++;
                
                // The current rotation is applied as the frame is pushed to the layer.
                surface.pushFrame(rawBuffer,this.rotation,false);
                // When LayerShader.a returns false the loop ends, and this frame is neither drawn
                // nor read back.
                if(LayerShader.a(0.0f,0.0f,0.0f,0.0f,4)){
                    surface.prepareFrame();
                    surface.drawLayer();
                }else{
                    break;
                }

                LayerShader.c();

                if (isSupported) {

                   readPboFrame();
				}else{//不支持PBO时用 glReadPixels来读取.
					if(pixelBuffer!=null){
                        // Rewound so glReadPixels fills from the first pixel, and rewound again
                        // before the copy so copyPixelsFromBuffer reads from the start.
                        pixelBuffer.position(0);
                        GLES20.glReadPixels(0, 0, bitmapWidth, bitmapHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                        Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        pixelBuffer.position(0);
                        bmp.copyPixelsFromBuffer(pixelBuffer);
                        postBitmap(bmp);
                    }
                }
            }
            
            if (isSupported) { //最后一张通过PBO读取。
               readPboFrame();
            }

            // MSG_DONE is posted only while running is still set and a handler exists.
            if (running.get() && handler != null) {
                Message m = handler.obtainMessage(MSG_DONE);
                handler.sendMessage(m);
            }

            // The layer is released before the EGL context, while its GL objects can still be
            // freed with the context current.
            surface.release();

            if (eglHelper != null) {
                eglHelper.release();
                eglHelper = null;
            }

            // running is cleared before the final signal, so a woken waiter sees the run as over.
            running.set(false);
            signalReady();//给系统发送已经完成的消息.

        } catch (Exception e) {
            running.get();
            // Signals even on failure so a thread waiting on lock is not left blocked.
            signalReady();
            e.printStackTrace();
            LSOLog.e("BitmapGetFilters run is error!!!", e);
        }
	}

	/**
	 * 计算图片的大小
	 */
	public void computeSize() {
		int width = videoWidth;
		int height = videoHeight;

		// For 90 or 270 degrees width and height swap before scaling; for example 1920x1080 at 90
		// becomes 1080x1920.
		if (rotation == 90 || rotation == 270) {
			width = videoHeight;
			height = videoWidth;
		}
        ScaledSize size = MediaUtils.getScaledSize(width, height);
		scaledWidth = size.width;
		scaledHeight = size.height;
	}

    /**
     * Set this before run() reaches its loop; with no callback the loop exits at its first check.
     */
    public void setCallback(BitmapCallback callback){
        bitmapCallback=callback;
    }
}
