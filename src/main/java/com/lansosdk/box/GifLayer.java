/*
 * Layer that shows a gif, decoded to RGBA frames, plus its sub-layers over a display time range.
 * The constructor reads the gif's size and frame rate with MediaInfo2, allocates one frame buffer
 * and starts a GifFrameLoader. onLayerSetup sets the projection, transform and sub-layer manager
 * and then signals waitForSetup. onUpdateFrame maps the layer's current time to a gif time, reads
 * that frame and uploads it to a texture made on the first call and updated in place later;
 * onDrawFrame draws it.
 */
package com.lansosdk.box;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.lansosdk.LanSongAe.decoder.YuvConverter;

import java.nio.ByteBuffer;

/**
 * 针对gif文件的图层.
 */
public class GifLayer extends Layer {
    public final GeometryBuffer geometryBuffer;
	public final Object frameLock = new Object();
    public   float[] projectionMatrix = new float[16];
    public MediaInfo2 mInfo=null;
    
    public String sourcePath;
    /**
     * -1 until onUpdateFrame first creates the texture; onDrawFrame skips the quad while it is -1.
     */
    public int textureId = -1;

    public SubLayerManager subLayerManager;
    public volatile boolean frameReady = false;
	
	public GifFrameLoader frameLoader=null;
	/**
	 * RGBA bytes of one frame, 4 per pixel, reused for every upload.
	 */
	public byte[] frameBuffer = null;
	public long frameIntervalUs=0;//每帧之间的时间间隔
	/**
	 * Gif time is measured from displayStart, so the first gif frame shows at the start of the
	 * range.
	 */
	public long displayStart=0;
	public long displayEnd=Long.MAX_VALUE;
	
	/**
	 * 利用raw文件中的gif创建一个layer
	 * 
	 * @param context 上下文引用
	 * @param rawResId raw文件中gif图片id, 
	 * @param fixed_Width 开发者设置的layer的宽度
	 * @param fixed_Height 开发者设置的layer的高度.
	 */
	public GifLayer(Context context, int rawResId, int fixed_Width,int fixed_Height ) 
	{
		super(fixed_Width, fixed_Height, null, DrawPadUpdateMode.AUTO_FLUSH);
		geometryBuffer = new GeometryBuffer(FilterType.RECTANGLE);
        
		// The raw resource is copied to a file so it can be read by path; onLayerRelease deletes
		// that file.
		sourcePath= YuvConverter.copyRawToFile(context,rawResId);
	    mInfo=new MediaInfo2(sourcePath);
	    if(mInfo.prepare()){
	    		// E.g. 25 fps gives 1000000/25 = 40000 us between frames.
	    		frameIntervalUs=(long) ((1*1000*1000)/mInfo.vFrameRate);
	    		frameWidth=mInfo.vWidth;
	    		frameHeight=mInfo.vHeight;
	    		frameBuffer=new byte[frameWidth*frameHeight*4];
	    		frameLoader=new GifFrameLoader(sourcePath, frameWidth,frameHeight,frameIntervalUs);
	    		frameLoader.start();
	    }
		transform = new LayerTransform(geometryBuffer);
		// Canvas size is taken from MediaInfo2 even when prepare failed; then frameLoader stays
		// null and onUpdateFrame never shows a frame.
		canvasWidth = mInfo.getWidth();
		canvasHeight = mInfo.getHeight();
	}
	/**
	 * 利用文件路径创建layer
	 * @param sourcePath 带路径的gif图片文件
	 * @param fixed_Width 开发者设置的layer的宽度
	 * @param fixed_Height 开发者设置的layer的高度.
	 */
	public GifLayer(String sourcePath,int fixed_Width,int fixed_Height  ) {
		super(fixed_Width, fixed_Height, null, DrawPadUpdateMode.AUTO_FLUSH);
		
		geometryBuffer = new GeometryBuffer(FilterType.RECTANGLE);
		this.sourcePath=null;
	    mInfo=new MediaInfo2(sourcePath);
	    if(mInfo.prepare()){
	    		frameIntervalUs=(long) ((1*1000*1000)/mInfo.vFrameRate);
	    		frameWidth=mInfo.vWidth;
	    		frameHeight=mInfo.vHeight;
	    		frameBuffer=new byte[frameWidth*frameHeight*4];
	    		frameLoader=new GifFrameLoader(sourcePath, frameWidth,frameHeight,frameIntervalUs);
	    		frameLoader.start();
	    }
		transform = new LayerTransform(geometryBuffer);
		canvasWidth = mInfo.getWidth();
		canvasHeight = mInfo.getHeight();
	}
	
	/**
	 * 添加子layer,子layer运行在当前layer的opengl环境.
	 * 
	 * @return 子layer
	 */
	public SubLayer addSubLayer(){
		SubLayer subLayer=null;
		if(this.subLayerManager!=null){
			subLayer=subLayerManager.createPooledLayer();
		}
		return subLayer;
	}
	
	/**
	 * 添加子SubLayer
	 * @param useOldSubLayerFilter true表示复用前一次创建时使用的filter
	 * @return 子layer
	 */
	public SubLayer addSubLayerUseMainFilter(boolean useOldSubLayerFilter){
		SubLayer subLayer=null;
		if(this.subLayerManager!=null){
			subLayer=subLayerManager.createLayer(useOldSubLayerFilter);
		}
		return subLayer;
	}
	
	/**
	 * 删除指定的subLayer
	 * @param subLayer 要删除的layer
	 */
	public void removeSubLayer(SubLayer subLayer ){
		if(subLayer!=null && subLayerManager!=null){
			subLayerManager.enqueueLayer(subLayer);
		}
	}
	/**
	 * 清空所有的subLayer
	 */
	public void removeAllSubLayer(){
		if(this.subLayerManager!=null){
			subLayerManager.markDirty();
		}
	}
	
	@Override
	public final boolean hasAudio() {
		return false;
	}
	
	@Override
	public final int onLayerSetup() {
		super.onLayerSetup();
		// Projection and transform are set only when view and frame sizes are positive; the quad
		// is centred and sized to the gif's own pixel size.
		if ((this.viewWidth > 0) && (this.viewHeight > 0) && (frameWidth > 0) && (frameHeight > 0)) {
			Matrix.orthoM(this.projectionMatrix, 0, 0.0F, this.viewWidth,
					0.0F, this.viewHeight, -1.0F, 1.0F);
			transform.setTranslation(viewWidth/2.0f, viewHeight/2.0f );
			
			transform.setScale(frameWidth, frameHeight); 
		}
        // The sub-layer manager is first created here, so addSubLayer returns null before setup.
        subLayerManager = new SubLayerManager(viewWidth, viewHeight, 3);
        subLayerManager.setSize(frameWidth, frameHeight);
        updateTransform();
        setSourceSize(frameWidth, frameHeight);

		synchronized (frameLock) {
			frameReady = true;
			frameLock.notify();
		}
		return 0;
	}
	
	 
	@Override
	public final void onUpdateFrame() {
		 // Outside the display range, or when the gif could not be read, the texture is not updated
		 // at all.
		 if(currentTime<displayStart || currentTime>displayEnd || frameLoader==null){
				 return ;
		 }
		 // pts counts from displayStart; for a looping gif it is wrapped into the gif duration,
		 // e.g. 2.5 s in a 1 s gif becomes 1.5 and then 0.5 s.
		 long pts= currentTime-displayStart;
		 if(frameLoader.isLooping()){ //如果是循环的gif
			 if(pts>frameLoader.getDurationUs()){
				 while(pts>frameLoader.getDurationUs()){
				   pts=pts-frameLoader.getDurationUs();
				 }
			 }
		 }
		 // After a failed read the previous contents of frameBuffer are uploaded again.
		 if(frameLoader.readFrame(frameBuffer, pts)==false){
			 LSOLog.e("gif layer get frame error . want pts: "+pts);
		 }
			
		ByteBuffer byteBuffer=ByteBuffer.wrap(frameBuffer);
		int[] outputTarget=new int[1];
		int texture = this.textureId;
		int width=frameWidth;
		int height=frameHeight;
		// The first call creates the texture with linear filtering, edge clamping and the full
		// image; later calls only replace its pixels at the same width and height.
		if (texture == -1) {
			GLUtils.genTextures(1, outputTarget, 0);
			GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, outputTarget[0]);
			GLUtils.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    (float) GLES20.GL_LINEAR);
			GLUtils.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    (float) GLES20.GL_LINEAR);
			GLUtils.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    (float) GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    (float) GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_RGBA, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
					byteBuffer);
		} else {
			GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLUtils.texSubImage2D(width, height, GLES20.GL_UNSIGNED_BYTE,
					byteBuffer);
			outputTarget[0]=texture;
		}
		this.textureId = outputTarget[0];
		setTextureId(textureId);
		super.onUpdateFrame();
		if(this.subLayerManager!=null){
			subLayerManager.updateAll(textureId,getDrawState());
		}
	 }

	@Override
	public final boolean waitForSetup() {
		synchronized (frameLock) {
			// Waits with no timeout until onLayerSetup has set frameReady.
			while (!frameReady) {
				try {
					frameLock.wait();
				} catch (InterruptedException ex) {
				}
			}
		}
		return frameReady;
	}
	
	@Override
	public final void onDrawFrame() {
		if (shouldDraw() && transform!=null && textureId != -1 ){
			transform.draw(drawMode, projectionMatrix,getDrawState());
		}
		// Sub-layers draw even when the gif quad is skipped.
		subLayerManager.drawAll();
	}
	
	@Override
	public final void onLayerPause() {
		super.onLayerPause();
		// Pausing releases the sub-layers' resources and resume restarts them; the frame loader is
		// not touched.
		if(this.subLayerManager!=null){
			this.subLayerManager.releaseResources();
		}
	}
	@Override
	public final void onLayerResume() {
		super.onLayerResume();
		if(this.subLayerManager!=null){
			this.subLayerManager.startAll();
		}
	}
	@Override
	public final void processPendingTasks() {
		super.processPendingTasks();
		if(this.subLayerManager!=null){
			subLayerManager.processQueues();
		}
	}
	
	@Override
	public final void onLayerRelease() {
		super.onLayerRelease();
		// Deletes the file copied from a raw resource, then stops the frame loader and drops the
		// sub-layers.
		FileUtils.deleteFile(this.sourcePath);
		if( this.frameLoader!=null){
			this.frameLoader.release();
			this.frameLoader=null;
		}
		if(this.subLayerManager!=null){
			this.subLayerManager.clearAllLayers();
			this.subLayerManager=null;
		}
	}
	
	@Override
	public void setScale(float scale){
		// Scale is relative to the gif's pixel size; e.g. 0.5 on a 200x100 gif gives 100x50.
		setScaledValue(frameWidth*scale,frameHeight*scale);
	}
	
	@Override
	public void setScale(float scaleX,float scaleY){
		setScaledValue(frameWidth*scaleX, frameHeight*scaleY);
	}
	
	/**
	 * GIF 设置显示时间范围.
	 * @param start 显示时间
	 * @param end 隐藏时间
	 */
	@Override
	public void setDisplayTimeRange(long start,long end){
		super.setDisplayTimeRange(start, end);
		// Keeps its own copy of the range because onUpdateFrame measures gif time from
		// displayStart.
		this.displayStart=start;
		this.displayEnd=end;
	}
}
