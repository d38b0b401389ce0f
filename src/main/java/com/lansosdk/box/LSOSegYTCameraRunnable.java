/*
 * Runs a camera preview on its own GL thread and records it in segments up to the duration of an
 * LSOSegmentAsset. startPreview starts run(), which builds the EGL context, camera source,
 * optional background, MV layer and logo, then calls drawFrame whenever the camera delivers a
 * frame. drawFrame composites the layers to the display surface, and while startRecord's flag is
 * on it also draws them into a VideoRecorder; each stop closes one segment into _tempResultList.
 * Once the summed segment length passes the asset duration, the segments are joined and mixed with
 * the MV audio, and the result path is posted through sendPathMessage.
 */
package com.lansosdk.box;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.JsonReader;
import android.util.Log;
import android.view.Surface;

import com.lansosdk.aex.model.FrameInfo;
import com.lansosdk.aex.parser.AexJsonParser;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LSOSegYTCameraRunnable extends LSOSegCompositionCallback implements Runnable{

    /**
     * In this class the lock is only notified, through signalRelease, after setup and on each exit
     * of run().
     */
    public final Object  _runningLock =new Object();

    public Activity mActivity;
    public boolean  mBackCamera=true;

    public EglHelper _eglHepler;
    public Surface mTargetSurface=null;

    public EglContext  mSLXGLContext;
    public CameraSource mOesFboFilter;

    public Context _context;
    public int mFilterWidth;
    public int mFilterHeight;

    public int mSurfaceWidth;
    public int mSurfaceHeight;

    /**
     * startPreview sets _isRunning before the thread starts, and run() clears it on every exit.
     * _isCancel is cleared at the start of GL setup and set by cancel().
     */
    public AtomicBoolean _isRunning =new AtomicBoolean(false);
    public AtomicBoolean _isCancel =new AtomicBoolean(false);

    public boolean isRunReady=false;

    public boolean mFinalCameraMirror=false;// 自定义摄像头时使用的变量

    public PlaybackController _playController;


    public OnYTDrawFrameListener  mOnYTFrameOutListener;

    public LSOSegmentAsset mSegmentAsset;

    public VideoFrameSource _allBgVideoFboFilter; //全屏的背景视频
    public Bitmap _allBgBitmap=null;//背景bitmap
    public BitmapFrameSource _allBgImgFboFilter=null; //全屏的背景图片

    public boolean mIsDisplayMV=true;

    public Object _customActionLock = new Object();
    /**
     * _tempResultList and mFileDuration are changed under _customActionLock when segments are
     * added, merged or discarded.
     */
    public List<String> _tempResultList = new ArrayList<String>();
    public long mStartTimeForFrameMs=0;//每次合成的开始时间.
    public long mCameraDuration=0;// 生成的总时长
    public long mFileDuration=0;// 已经生成的文件时长
    public FrameLayer mVideoFilter;
    public BitmapFrameSource _logoFboFilter; //水印
    public Bitmap mTraverseBitmap = null;// 水印图片.

    public int  mTextureArray; //纯透明的纹理,用于摄像头中转.
    public AtomicBoolean _isRecording =new AtomicBoolean(false);
    public AtomicBoolean mTouchMiss=new AtomicBoolean(false);

    public LSOSegYTCameraRunnable(Context context, int width, int height){
        super();
        _context=context;
        mFilterWidth = width;
        mFilterHeight =height;
    }

    public SegmentVideoInput _FboBgVideo=null;

    // 设置播放的segment信息;
    public void  setSegmentAsset(LSOSegmentAsset asset) throws Exception {
        // Durations of 1,000 us or less are rejected, so startPreview's mCameraDuration > 0 check
        // cannot pass on an empty asset.
        if(asset==null || asset.getDurationUs()<=1*1000){
            throw  new Exception("setSegmentAsset error.  asset is null or duration is 0");
        }
        mSegmentAsset=asset;


        _allBgBitmap   = asset.backgroundBitmap;
        _FboBgVideo    = asset.backgroundVideo;
        _videoPlayer   = asset.mvVideo;

        // The same length serves as the recording limit and as the denominator for progress
        // percentages.
        totalDuration=mCameraDuration=asset.getDurationUs();
    }


    public VideoFrameCache _videoPlayer=null;

    public void setCameraMirror(boolean finalCameraMirror) {
        // The mirror flag is applied only once run() has created the camera source; calls made
        // before that are dropped.
        if(mOesFboFilter!=null){
            mFinalCameraMirror = finalCameraMirror;
            mOesFboFilter.setMirror(finalCameraMirror);
        }
    }


    /**
     * Reads the argument as a file path, parses it as AEX JSON and only logs each frame. Any
     * failure is printed and swallowed.
     */
    public void set(String json){
        try {
            JsonReader jsonReader = new JsonReader(
                    new InputStreamReader(new FileInputStream(json)));

            for(FrameInfo frame: AexJsonParser.parse(jsonReader).getFrames()){
                Log.e("TAG","------- frame info: "+frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public long frameTime=0;
    public long recordStartTime=0;
    /**
     * Called on the GL thread once per new camera frame. A first pass ticks every layer to
     * frameTime and renders it. A second pass clears the bound surface again and draws each
     * layer's primary output back to front before the buffer is swapped. While recording, a third
     * pass draws the same layers into the recorder through renderSecondary. frameTime is advanced
     * at the end from the wall clock and drives the next frame.
     */
    private void drawFrame() throws Exception {
        if(_eglHepler !=null){
            _eglHepler.makeCurrent();

            OffscreenSurface.setSize(mSurfaceWidth,mSurfaceHeight);
            OffscreenSurface.bind();
            GLUtils.clearColor(0,0,0,1);
            // If frame setup fails, the loop in run() ends and error 1204 is posted.
            if(LayerShader.setupFrame(0,0,0,0,8)==false){
                _isRunning.set(false);
                sendMessageWithArg(1204);
                return;
            }

            boolean hasUpdateFrame=false;
            if(!_isCancel.get()){

                if(_playController!=null){
                    _playController.seekTo(frameTime);
                }
                ///---中间使用全屏幕的 bitmap
                if(_allBgImgFboFilter!=null){
                    _allBgImgFboFilter.tickTime(frameTime);
                    _allBgImgFboFilter.render();
                }
                ///---中间使用全屏幕的 视频.
                if(_allBgVideoFboFilter!=null){
                    _allBgVideoFboFilter.tickTime(frameTime);
                    _allBgVideoFboFilter.render();
                }
            }
            if(!_isCancel.get()){
                // The transparent texture built in run() is handed to the camera source, and the
                // result gates both the MV layer and the second seek below.
                mOesFboFilter.tickTime(frameTime);
                // 是否有更新帧画面. 在这里进行渲染;
                hasUpdateFrame=mOesFboFilter.advanceAnimations(mTextureArray);
            }

            // The MV layer only advances when the camera reported an updated frame and display of
            // the MV is enabled.
            if(mVideoFilter!=null && !_isCancel.get() &&hasUpdateFrame && mIsDisplayMV){
                mVideoFilter.tickTime(frameTime);
                mVideoFilter.render();
            }
            //logo的渲染.
            if(_logoFboFilter !=null){
                _logoFboFilter.tickTime(frameTime);
                _logoFboFilter.render();
            }

            if(_playController!=null && hasUpdateFrame){
                _playController.seekTo(frameTime);
            }

            // Second pass: the surface is rebound and cleared, and the layers are drawn in the
            // order background video, background image, camera, MV, logo.
            OffscreenSurface.setSize(mSurfaceWidth,mSurfaceHeight);
            OffscreenSurface.bind();
            GLUtils.clearColor(0,0,0,1);

            if(_allBgVideoFboFilter!=null){
                _allBgVideoFboFilter.renderPrimary();
            }

            //背景图片
            if(_allBgImgFboFilter!=null){
                _allBgImgFboFilter.renderPrimary();
            }

            if(!_isCancel.get()){
                mOesFboFilter.renderPrimary();
            }

            if(mVideoFilter!=null &&!_isCancel.get()&& mIsDisplayMV){
                mVideoFilter.renderPrimary();
            }

            //logo的渲染.
            if(_logoFboFilter !=null){
                _logoFboFilter.renderPrimary();
            }


            LayerShader.finishFrame();

            this._eglHepler.setPresentationTime(0);

            _eglHepler.swapBuffers();


            if (_isRecording.get() && !_isCancel.get()) {

                // On the first recorded frame of a segment, frameTime restarts at the length
                // already recorded and recordStartTime at now, so a new segment continues where
                // the previous one ended. For example, after a 3,000,000 first segment, the next
                // one starts at 3,000,000.
                if(mRecorder==null){
                    mStartTimeForFrameMs = frameTime=mFileDuration;
                    recordStartTime=MediaUtils.nowSeconds()*1000;
                    mRecorder=new VideoRecorder(mFilterWidth,mFilterHeight);
                    mRecorder.start(mSLXGLContext);
                }

                isRunRecording=true;
                mRecorder.beginFrame();

                //背景视频
                if(_allBgVideoFboFilter!=null){
                    _allBgVideoFboFilter.renderPrimary();
                }
                //背景图片
                if(_allBgImgFboFilter!=null){
                    _allBgImgFboFilter.renderPrimary();
                }

                mOesFboFilter.renderSecondary();

                if(mVideoFilter!=null  && mIsDisplayMV){
                    mVideoFilter.renderSecondary();
                }

                if(_logoFboFilter !=null){
                    _logoFboFilter.renderSecondary();
                }

                // encodeFrame returns the segment's elapsed time. When the recorded total would
                // pass mCameraDuration, mFileDuration is pinned to it and recording is switched
                // off, so the next frame takes the closing branch below.
                long elapsed= mRecorder.encodeFrame(frameTime);
                if(mFileDuration+elapsed>mCameraDuration){
                    mFileDuration=mCameraDuration;
                    _isRecording.set(false);
                }
                // Reports the total recorded length. Once pinned, this exceeds totalDuration, and
                // sendTimeChanged clamps it to 100 percent.
                sendTimeChanged(mFileDuration+elapsed);
            } else if(isRunRecording){
                isRunRecording=false;
                if(!_isCancel.get()){

                    String filepath=mRecorder.stop();
                    synchronized (_customActionLock) {
                        // With mCameraDuration 10,000,000, a stop after a 4,000,000 segment leaves
                        // mFileDuration at 4,000,000 and the segment waits in the list. A segment
                        // that hit the limit was pinned at 10,000,000 and then has its own elapsed
                        // time added, so the total exceeds the limit and the merge starts.
                        this.mFileDuration+=mRecorder.elapsedTime;
                        this._tempResultList.add(filepath);
                    }
                    if(mFileDuration>mCameraDuration && !_tempResultList.isEmpty()){
                        if(_playController!=null){
                            _playController.clearSkipFlag();
                        }
                        synchronized (_customActionLock) {
                            // The total is clamped back to the limit, so the audio mix length
                            // matches mCameraDuration.
                            if(mFileDuration>mCameraDuration){
                                mFileDuration=mCameraDuration;
                            }
                            AudioMerger merge=new AudioMerger();
                            merge.setDuration(mFileDuration);

                            if(_playController !=null) {
                                merge.addTrack(_playController.getPath(), mFileDuration,0);
                            }
                            merge.prepare();

                            String videoPath;
                            if (_tempResultList.size() > 0) {
                                VideoEditor concatOperator =  new VideoEditor();
                                // Segments are joined in recording order into one MP4.
                                videoPath = concatOperator.executeConcatMP4(_tempResultList);
                            } else {
                                videoPath = null;
                            }

                            String amPath= merge.getOutputPath();
                            String output  = FileUtils.createTempFilePath();

                            // Cleanup is queued and the list and total are reset before muxing, so
                            // a new recording starts from zero.
                            postRemoveRecordTask();
                            _tempResultList.clear();
                            mFileDuration =0;

                            // If the mixed audio file is missing or muxing fails, the joined video
                            // without the mix is delivered instead. Otherwise the joined video is
                            // deleted and the muxed file is delivered. The audio file is deleted
                            // in both cases.
                            if(!FileUtils.fileExist(amPath) || !DrawPadAllRunnable2.mergeAudioVideo(videoPath, amPath,output)){
                                LSOLog.e("LSOSeg merge audio video error. return only video track.");
                                output=videoPath;
                                sendPathMessage(output);
                            }else{
                                FileUtils.deleteFile(videoPath);
                                sendPathMessage(output);
                            }
                            FileUtils.deleteFile(amPath);
                        }
                    }
                }else{
                    // On cancel, the open segment is discarded and nothing is added to the list.
                    mRecorder.cancel();
                }
                // Clearing the recorder makes the next recorded frame open a new segment.
                mRecorder =null;
            }

            // frameTime is the segment start plus wall time since recordStartTime, for example
            // 3,000,000 + 500,000 = 3,500,000.
            frameTime=mStartTimeForFrameMs+(MediaUtils.nowSeconds()*1000)-recordStartTime;
        }
    }


    public VideoRecorder   mRecorder=null;
    public boolean  isRunRecording=false;


    public void changeCamera() {
        if(mOesFboFilter!=null){
            mOesFboFilter.switchCamera();
        }
    }

    public void turnOnFlash() {
        if (mOesFboFilter !=null){
            mOesFboFilter.startPreview();
        }
    }

    public void turnOffFlash() {
        if(mOesFboFilter !=null){
            mOesFboFilter.stopPreview();
        }
    }

    public void cancel(){
        // When the loop is running, cancel waits 10 ms before setting the flag. The loop in run()
        // ends on its next check and tears down the GL objects.
        if(_isRunning.get()){
            MediaUtils.sleep(10);
        }
        _isCancel.set(true);
    }


    /**
     * Like stopRecord, this only clears the flag; the segment is closed inside drawFrame on the
     * next camera frame.
     */
    public void finishRecordAsync(){
        if (_isRecording.get()){
            _isRecording.set(false);
        }
    }

    public void stopRecord() {
        _isRecording.set(false);
    }

    public void startRecord() {
        _isRecording.set(true);
    }

    /**
     * 设置摄像头GLSurfaceView上是否要显示SDK特效.
     *
     * @param enable
     */
    public void setDisplayMV(boolean enable) {
        mIsDisplayMV=enable;
    }

    /***
     * 设置回调函数
     * @param listener
     */
    public void setOnYTCustomFrameOutListener(OnYTDrawFrameListener listener) {
        mOnYTFrameOutListener=listener;
    }

    public void setBackCamera(Activity activity, boolean back){
        mActivity =activity;
        mBackCamera=back;
    }
    public boolean isFrontCamera(){
        if(mOesFboFilter !=null){
            return  mOesFboFilter.isFrontCamera();
        }else{
            return  false;
        }
    }
    public boolean isFlashOn(){
        if(mOesFboFilter !=null){
            return  mOesFboFilter.isPreviewing();
        }else{
            return  false;
        }
    }

    public  boolean isRecording(){
        return  _isRecording.get();
    }

    public boolean isRunning() {
        return _isRunning.get();
    }

    @Override
    public void release(){
        cancel();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release();
    }

    /**
     * 删除已经录制的结果临时目录
     */
    private void postRemoveRecordTask(){
        // Deletion runs as a TempFileCleanupTask on the shared TaskExecutor, not on the calling
        // thread.
        TaskExecutor.getInstance().execute(new TempFileCleanupTask(this));
    }
    public void removeAllRecordVideo() {
        // Discards the accumulated segments and their length under the lock, so the next recording
        // restarts at frame time 0.
        synchronized (_customActionLock) {
            _tempResultList.clear();
            mFileDuration=0;
            postRemoveRecordTask();
        }
    }

    /**
     * Both logo setters only store values. The logo layer is built in run(), so they take effect
     * only when called before startPreview.
     */
    public void setBitmapLogo(Bitmap logo, LSOLayerPosition position) {
        mTraverseBitmap=logo;
        _logoPosition=position;
    }
    /***
     * 在自定义的录制GLSurfaceView上增加透明水印;
     * @param logo  水印bitmap
     * @param x  显示位置x
     * @param y  显示位置y
     */
    public void setBitmapLogo(Bitmap logo,float x, float y){
        mTraverseBitmap=logo;
        logoX=x;
        logoY=y;
    }

    public void startPreview() {

        // Requires a duration from setSegmentAsset. _isRunning is set before the thread starts, so
        // a second call while run() is still setting up is rejected.
        if(!_isRunning.get() && mCameraDuration>0){
            _isRunning.set(true);

            new Thread(this).start();
            return;
        }
        LSOLog.e("start preview error.  running is "+_isRunning.get());
    }

    /**
     * Must be called before startPreview, since run() uses this width and height as every layer's
     * display size.
     */
    public void setDisplaySurface(int width, int height, Surface surface) {
        mSurfaceWidth=width;
        mSurfaceHeight=height;
        mTargetSurface =surface;
    }

    private void signalRelease() {
        synchronized (_runningLock) {
            _runningLock.notify();
        }
    }
    public LSOLayerPosition _logoPosition=LSOLayerPosition.NONE;
    public float logoX=-1;
    public float logoY=-1;


    @Override
    public void run() {
        Bitmap tmp_custom_bmp=null;
        try {
            // Without a display surface, run() returns at once with isRunReady and _isRunning
            // false, so startPreview can be called again.
            if(mTargetSurface ==null){
                isRunReady=false;
                _isRunning.set(false);
                signalRelease();
                return;
            }
            mSLXGLContext = new EglContext(1);


            _eglHepler = new EglHelper(mSLXGLContext, mTargetSurface);
            isRunReady=_eglHepler.init();
            if(!isRunReady){
                if(mSLXGLContext !=null){
                    mSLXGLContext.release();
                    mSLXGLContext =null;
                }
                _isRunning.set(false);
                signalRelease();
                return;
            }

            // The cancel flag is cleared here, so a cancel() issued before this point does not
            // stop the new run.
            _isCancel.set(false);
            _eglHepler.makeCurrent();
            OffscreenSurface.setSize(mFilterWidth,mFilterHeight);
            OffscreenSurface.bind();
            GLUtils.clearColor(0,0,0,1);

            // All layers render at the filter size given to the constructor and are shown at the
            // surface size.
            mOesFboFilter =new CameraSource(mFilterWidth,mFilterHeight);

            mOesFboFilter.setup(mFilterWidth,mFilterHeight,
                    mSurfaceWidth,mSurfaceHeight);
            mOesFboFilter.start();
            mOesFboFilter.openCamera(mActivity, mBackCamera);
            mOesFboFilter.setDrawFrameListener(mOnYTFrameOutListener);


            //---如果选择的是背景视频
            if(_FboBgVideo!=null){
                // A background video takes priority. The bitmap is used only when there is no
                // video and the bitmap is not recycled.
                _allBgVideoFboFilter =new VideoFrameSource(_FboBgVideo);
                _allBgVideoFboFilter.setup(mFilterWidth,mFilterHeight,
                        mSurfaceWidth,mSurfaceHeight);
                _allBgVideoFboFilter.start();
                _allBgVideoFboFilter.enableLooping();
            }else if(_allBgBitmap!=null && _allBgBitmap.isRecycled()==false){
                _allBgImgFboFilter =new BitmapFrameSource(_allBgBitmap);

                _allBgImgFboFilter.setup(mFilterWidth,mFilterHeight,
                        mSurfaceWidth,mSurfaceHeight);
                _allBgImgFboFilter.start();
                _allBgImgFboFilter.enableLooping();
            }



            // A fully transparent bitmap of the filter size is uploaded once, and this texture is
            // passed to the camera source on every frame.
            tmp_custom_bmp = Bitmap.createBitmap(mFilterWidth, mFilterHeight, Bitmap.Config.ARGB_8888);
            tmp_custom_bmp.eraseColor(Color.TRANSPARENT);

            mTextureArray = TextureUtils.loadTexture(tmp_custom_bmp,-1,true);


            // Only an asset with an MV source path gets a playback controller; without one, no
            // track is mixed into the final recording.
            if (mSegmentAsset.mvSourcePath != null) {
                _playController = new PlaybackController(mSegmentAsset.mvSourcePath,mCameraDuration);
                _playController.start();
                // Kept muted; drawFrame seeks it to frameTime on every frame.
                _playController.pause();
            }

            if(_videoPlayer!=null){
                mVideoFilter=new FrameLayer(_videoPlayer);
                mVideoFilter.setup(mFilterWidth,mFilterHeight,
                        mSurfaceWidth,mSurfaceHeight);
                mVideoFilter.start();
            }
            if(mTraverseBitmap!=null && mTraverseBitmap.isRecycled()==false){

                   _logoFboFilter=new BitmapFrameSource(mTraverseBitmap);

                   _logoFboFilter.setup(mFilterWidth,mFilterHeight,
                            mSurfaceWidth,mSurfaceHeight);
                    _logoFboFilter.start();
                    _logoFboFilter.enableLooping();
                    // An anchor from setBitmapLogo(Bitmap, LSOLayerPosition) wins. Coordinates are
                    // used next, when either one is not -1. Otherwise the logo goes to the
                    // top-left anchor.
                    if(_logoPosition!=LSOLayerPosition.NONE){
                        _logoFboFilter.setAnchor(_logoPosition);
                    }else if(logoY!=-1 || logoX!=-1){
                        _logoFboFilter.setPosition(logoX,logoY);
                    }else{
                        _logoFboFilter.setAnchor(LSOLayerPosition.LEFT_TOP);
                    }
            }

            _isRunning.set(true);
            signalRelease();

            LayerShader.beginRender();
            recordStartTime=MediaUtils.nowSeconds()*1000;


            // Frames are drawn only when the camera source reports a new frame; otherwise the
            // thread sleeps 1 ms, so drawing follows the camera's frame rate.
            while (_isRunning.get()  && !_isCancel.get()) {
                if (mOesFboFilter.isFrameUpdated()) {
                    mOesFboFilter.resetFrameUpdated();
                    drawFrame();
                } else {
                    MediaUtils.sleep(1);
                }
            }
            LayerShader.endRender();
            _isRunning.set(false);
            // A segment still open here (a cancel while recording) is dropped with its file.
            if(mRecorder!=null){
                mRecorder.cancel();
                mRecorder=null;
            }
            isRunRecording=false;
            mOesFboFilter.stop();

            if (_eglHepler !=null) {
                _eglHepler.release();
                _eglHepler =null;
            }

            if(mSLXGLContext !=null){
                mSLXGLContext.release();
                mSLXGLContext =null;
            }
            // 如果是正常的退出,删除临时文件
            if(!_isCancel.get()){
                postRemoveRecordTask();
            }
            if(_playController !=null){
                _playController.release();
                _playController =null;
            }

            signalRelease();
        } catch (Exception e) {
            // Any exception during setup or drawing releases the recorder, camera, EGL objects and
            // playback controller, then posts error 1200. The camera null check is needed because
            // the failure may come before the camera source exists.
            _isRunning.set(false);
            this.signalRelease();
            e.printStackTrace();
            if(mRecorder!=null){
                mRecorder.cancel();
                mRecorder=null;
            }
            isRunRecording=false;
            if(mOesFboFilter!=null){
                mOesFboFilter.stop();
            }
            if (_eglHepler !=null) {
                _eglHepler.release();
                _eglHepler =null;
            }
            if(mSLXGLContext !=null){
                mSLXGLContext.release();
                mSLXGLContext =null;
            }
            if(_playController !=null){
                _playController.release();
                _playController =null;
            }
            LSOLog.e("LSOSegYTCameraRunnable run is error!!!",e);
            sendMessageWithArg(1200);
            return;
        }
     }
}
