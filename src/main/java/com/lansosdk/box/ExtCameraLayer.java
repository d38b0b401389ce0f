/*
 * Layer that shows a live camera preview plus its sub-layers. onLayerSetup opens and starts a
 * CameraPreview, builds a CameraController for its Camera, sets up the projection and transform,
 * and then signals frameLock so waitForSetup can return. For each frame, onUpdateTexture refreshes
 * the camera image, onUpdateFrame hands its texture to the layer and sub-layers, and onDrawFrame
 * draws them. Camera control calls go through cameraController under controlLock and do nothing,
 * or return 0 or false, while no controller exists, that is before setup and after release.
 */
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.Matrix;

import com.lansosdk.LanSongFilter.LanSongFilter;

/**
 * 离屏的带摄像头的layer,
 */
public class ExtCameraLayer extends Layer {
	public final Context context;
	public boolean frontCamera;
	/**
	 * Setup handshake: onLayerSetup sets frameReady and notifies, and waitForSetup waits on this
	 * lock until it is set.
	 */
	public Object frameLock = new Object();
	/**
	 * Rectangle geometry that the transform draws the camera texture with.
	 */
	public final GeometryBuffer layerDrawer = new GeometryBuffer(FilterType.CAMERA_RECTANGLE);

	/**
	 * Created in the constructor at the layer size, resized to the frame size in onLayerSetup, and
	 * set to null by onLayerRelease.
	 */
	public SubLayerManager subLayerManager;

	/**
	 * Written under frameLock in onLayerSetup; volatile because waitForSetup reads it again after
	 * leaving the lock.
	 */
	public volatile boolean frameReady = false;
	public int cameraIndex = 0;

	/**
	 * Exists only between onLayerSetup and onLayerRelease; isCameraReady and onUpdateFrame need
	 * it, so they must run in that window.
	 */
	public CameraPreview cameraSession;
	public LanSongFilter filter = null;
	public CameraController cameraController = null;
	/**
	 * Serialises use and replacement of cameraController; onLayerRelease, changeCamera and
	 * getCamera also hold it around cameraSession.
	 */
	public Object controlLock=new Object();
	
	public boolean useLargePreview = false;
	public float[] orthoMatrix= new float[16]; //画面矩阵.
	public boolean paused=false;
	
	/**
	 * @param context
	 * @param frontCamera true使用前摄像头, false使用后摄像头.
	 * @param fix_width 开发者设置的layer的宽度
	 * @param fix_height 开发者设置的layer的高度.
	 * @param filter  后处理特效,可以为空
	 * @param mode 刷新模式
	 */
	public ExtCameraLayer(Context context,boolean frontCamera,int fix_width,int fix_height,LanSongFilter filter,DrawPadUpdateMode mode){
		super(fix_width,fix_height,null,mode);
		this.filter=filter;
		this.context=context;
		this.frontCamera=frontCamera;
        // The transform wraps layerDrawer, so scaling and translation apply to the camera quad.
        transform=new LayerTransform(layerDrawer);
        subLayerManager = new SubLayerManager(fix_width, fix_height, 2);
	}
	
	/**
	 * Scans Camera.getCameraInfo for each camera index and returns true at the first back-facing
	 * one; any exception is printed and gives false.
	 */
	public static boolean isSupportBackCamera(){
		try {
				 Camera.CameraInfo info = new Camera.CameraInfo();
			     int numCameras = Camera.getNumberOfCameras();
		         for (int i = 0; i < numCameras; i++) {
		             Camera.getCameraInfo(i, info);
		             if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
		            	return true; 
		             }
		         }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Same scan as isSupportBackCamera, looking for a front-facing camera.
	 */
	public static boolean isSupportFrontCamera(){
		try {
				 Camera.CameraInfo info = new Camera.CameraInfo();
			     int numCameras = Camera.getNumberOfCameras();
		         for (int i = 0; i < numCameras; i++) {
		             Camera.getCameraInfo(i, info);
		             if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
		            	 return true; 
		             }
		         }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否使用大的预览值哦
	 * @param b 使用,底层相机采集的值为1280x720, 否则使用layer宽高的一半
	 */
	public final void setUseLargePreview(boolean b) {
		useLargePreview = b;
	}
	
	public final boolean isCameraReady(){
		return cameraSession.isReady();
	}
	
	@Override
	public final boolean hasAudio() {
		return false;
	}
	@Override
	public final int onLayerSetup() {
		super.onLayerSetup();
		// The preview is opened at the view size with the requested facing and started before the
		// controller is built, because CameraController is given the session's Camera.
		cameraSession = new CameraPreview();
        cameraSession.open(context,viewWidth,viewHeight, frontCamera);
        cameraSession.startPreview();
        
        setLayerFilter(this.filter);
        
        synchronized(controlLock){
	        	 cameraController=new CameraController(this.context,cameraSession.getCamera(),cameraSession.isFront());
	        	 cameraController.setViewSize(viewWidth,viewHeight);
        }
	        
        // Orthographic projection in pixels: x runs 0..viewWidth, y runs 0..viewHeight.
        Matrix.orthoM(orthoMatrix, 0, 0.0f, viewWidth, 0.0f, viewHeight, -1.0f,1.0f);
        
        transform.setTranslation(viewWidth/2.0f,  viewHeight/2.0f);
        
        // The drawn frame is half the view size; e.g. a 720x1280 view gives a 360x640 quad centred
        // at (360, 640). setScale later multiplies this base size.
        frameWidth=viewWidth/2;
        frameHeight=viewHeight/2;
        transform.setScale(frameWidth,frameHeight); 
        
        updateTransform();
        transform.setFlip(true, true);
        
        subLayerManager.setSize(frameWidth, frameHeight);
        
        int previewWidth;
        int previewHeight;
        // The source size given to Layer is 1280x720 with useLargePreview, otherwise the same half
        // view size as the frame.
        if(this.useLargePreview){
        		previewWidth=1280;
				previewHeight=720;
        }else{
				previewWidth=viewWidth/2;
				previewHeight=viewHeight/2;
        }
        setSourceSize(previewWidth, previewHeight);
        
        // Notifies waitForSetup only after everything above is in place.
        synchronized (frameLock) {
            frameReady = true;
            frameLock.notify();
        }
		return 0;
	}

	@Override
	public final boolean waitForSetup() {
		synchronized (frameLock) {
			try {
				if (!frameReady) frameLock.wait(1000);
			} catch (InterruptedException ie) {
			}
		}
		return frameReady;
	}

	@Override
	public final void onUpdateFrame() {
		int   textureId= cameraSession.getTextureId();
		setTextureId(textureId);
		subLayerManager.updateAll(textureId,getDrawState());
	}
	
	@Override
	public final boolean isCameraLayer() {
		return true;
	}
	@Override
	public final void onDrawFrame() {
		// Sub-layers are drawn even when shouldDraw is false, so only the camera quad is hidden.
		if( shouldDraw()){
			transform.draw(drawMode, orthoMatrix,getDrawState());
		}
		subLayerManager.drawAll();
	}
	
	@Override
	public final void onUpdateTexture() {
		 if(cameraSession!=null){
		 	cameraSession.updateFrame();
		 }
	}
	@Override
	public final void onLayerRelease() {
		super.onLayerRelease();
		// Holding controlLock makes a control call already inside the lock finish before the
		// session, controller and sub-layers go away; afterwards the guarded calls return their
		// defaults.
		synchronized (controlLock) {
			 if(cameraSession!=null){
				 cameraSession.release();
				 cameraSession=null;
			 }
			 if(cameraController!=null){
				 cameraController=null;  
			 }
			 if(subLayerManager!=null){
				 subLayerManager.clearAllLayers();
				 subLayerManager=null;
			 }
		}
		LSOLog.d("ExtCameraLayer  released...");
	}
	
	/**
	 * 调节相机焦点.
	 */
	public void doFocus(int x,int y){
		synchronized (controlLock) {
			 if(this.cameraController!=null ){
				 cameraController.doFocus(x, y);
			 }
		}
	}
	
	public void setZoom(int zoom){
		synchronized (controlLock) {
			 if(this.cameraController!=null ){
				 cameraController.setZoom(zoom);
			 }
		}
	}
	public boolean  isZoomSupported(){
		synchronized (controlLock) {
			 if(this.cameraController!=null ){
				 return cameraController.isZoomSupported();
			 }
		}
		return false; 
	}

	public int getZoom(){
		int zoom=0;
		synchronized (controlLock) {
			 if(this.cameraController!=null ){
				 zoom= this.cameraController.getZoom();
			 }
		}
		return zoom;
	}
	public boolean supportFocus(){
		synchronized(controlLock){
			 if(this.cameraController!=null ){
				 return this.cameraController.supportFocus();
			 }
		}
		return false;
    }
	/**
	 * 切换前后摄像头.
	 */
	public void changeCamera(){
		// Drops the old controller, switches the session to the other camera and builds a new
		// controller for the Camera it now holds, all under controlLock; without a session the
		// controller stays null.
		synchronized(controlLock){
			if(this.cameraController!=null){
				this.cameraController=null;
			}
			if(cameraSession!=null){
				cameraSession.switchCamera();
				cameraController=new CameraController(this.context,cameraSession.getCamera(),cameraSession.isFront());
				cameraController.setViewSize(viewWidth,viewHeight);
			}
		}
	}
	public void resetExposureValue() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.resetExposureValue();
			}
		}
	}
	// 曝光值增加一档.
	public void adjustExposureHigh() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.adjustExposureHigh();
			}
		}
	}
	// 曝光值减小一档.
	public void adjustExposureLow() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.adjustExposureLow();
			}
		}
	}
	// 设置曝光值的范围是
	// [getMinExposure()..getMaxExposure()];
	public void setExposureValue(int ev) {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.setExposureValue(ev);
			}
		}
	}

	public int getMinExposure() {
		int ev = 0;
		synchronized (controlLock) {
			if (this.cameraController != null) {
				ev = this.cameraController.getMinExposure();
			}
		}
		return ev;
	}

	public int getMaxExposure() {
		int ev = 0;
		synchronized (controlLock) {
			if (this.cameraController != null) {
				ev = this.cameraController.getMaxExposure();
			}
		}
		return ev;
	}
	public void adjustBeautyLow() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.adjustBeautyLow();
			}
		}
	}
	/**
	 * 刷新美颜值.
	 */
	public void adjustBeautyHigh() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.adjustBeautyHigh();
			}
		}
	}
	public void setBeautyBrightness( int ub){
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.setExposureValue(ub);
			}
		}
	}
	/**
	 * 打开或关闭闪光灯.
	 */
	public void changeFlash() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				this.cameraController.changeFlash();
			}
		}
	}

	/**
	 * Report the preview size chosen by the session, or 0 before setup and after release.
	 */
	public int getPreviewWidth() {
		if (cameraSession != null)
			return cameraSession.previewWidth;
		else
			return 0;
	}
	public int getPreviewHeight() {
		if (cameraSession != null)
			return cameraSession.previewHeight;
		else
			return 0;
	}
	
	
	public void setOnEXTCameraOutDrawListener(OnEXTCameraOutDrawListener exCameraListener) {
		// The listener is attached only when the session exists, so it has to be set after
		// onLayerSetup.
		if (cameraSession != null)
			cameraSession.setOnOutDrawListener(exCameraListener);
	}
	
	public boolean isPreviewing() {
		boolean ret = false;
		if (cameraSession != null)
			ret = cameraSession.isPreviewing();
		return ret;
	}
	
	public boolean isFront() {
		boolean ret = false;
		if (cameraSession != null)
			ret = cameraSession.isFront();
		return ret;
	}
	
	public boolean flashEnable() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				return this.cameraController.isFlashEnable();
			} else {
				return false;
			}
		}
	}

	public boolean isFlashEnable() {
		synchronized (controlLock) {
			if (this.cameraController != null) {
				return this.cameraController.isFlashEnable();
			} else {
				return false;
			}
		}
	}

	@Override
	public final void onLayerPause() {
		paused=true;
	}	

	@Override
	public final void onLayerResume() {
		paused=false;
	}
	
	@Override
	public final void processPendingTasks() {
		// Runs Layer's pending tasks first, then the sub-layers' queued work unless they were
		// released.
		super.processPendingTasks();
		if(this.subLayerManager!=null){
			subLayerManager.processQueues();
		}
	}
	
	/**
	 * 获取相机.
	 */
	public Camera getCamera(){
		synchronized (controlLock) {
			if (this.cameraSession != null) {
				return this.cameraSession.getCamera();
			} else {
				return null;
			}
		}
	}
	
	@Override
	public void setScale(float scale){
		// Scale is relative to the half-view frame size from onLayerSetup; e.g. 2 on a 360x640
		// frame gives 720x1280.
		if(this.transform!=null){
			transform.setScale(frameWidth*scale,frameHeight*scale);
		}
	}
	
	@Override
	public void setScale(float scaleX,float scaleY){
		if(this.transform!=null){
			transform.setScale(frameWidth*scaleX,frameHeight*scaleY);
		}
	}
	
}
