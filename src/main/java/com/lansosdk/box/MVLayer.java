/*
 * Plays a frame sequence from an LSOMVAsset as a drawing layer. Each update reads the next frame's
 * RGBA pixels into pixelBuffer and holds it as pendingFrameTime until its presentation time is
 * due. It then uploads the frame to the GL texture that drawLayer draws through the effect and
 * projection set up in initLayer. Two pacing paths exist: updateByPadTime follows the pad's
 * padTime, and updateLayer follows the wall clock minus paused time. When the asset reports its
 * end frame, endMode chooses between rewinding with a growing loopOffset, hiding the layer, or
 * stopping updates with the last texture left in place. initLayer must run before anything is
 * drawn, and other threads can block in waitForInit until it signals through lock.
 */
package com.lansosdk.box;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * MV图层.
 *
 * 播放结束时支持循环/定点(最后一帧)/隐藏
 */
public class MVLayer extends Layer {

    //存储图片顶点的buffer
    public final GeometryBuffer quad = new GeometryBuffer(FilterType.RECTANGLE);

    /**
     * Monitor that waitForInit waits on and initLayer notifies; it guards initialized.
     */
    public final Object lock = new Object();

    public LSOMVAsset asset;

    /**
     * Presentation time of the frame held in pixelBuffer but not yet uploaded; -1 means none is
     * held, which tells both update methods to read the next frame.
     */
    public long pendingFrameTime = -1; // in us,

    /**
     * loopOffset is added to each frame's pts so frame times keep rising across loops;
     * cycleDuration holds the pts of the latest frame read and is added to loopOffset when the
     * sequence wraps.
     */
    public long loopOffset = 0;
    public long cycleDuration = 0;

    /**
     * GL texture holding the last uploaded frame; -1 until the first upload, which makes
     * uploadFrame create it.
     */
    public int textureId = -1;

    public float projMatrix[]= new float[16]; //正交投影矩阵
    public volatile boolean initialized = false;

    /**
     * Sum of the pts steps already shown on the pad-time path, so frameTime minus this is the gap
     * to the frame now pending.
     */
    public long playbackOffset = 0;//每次时间戳的偏移量.
    public long startTime = 0;

    /**
     * Wall-clock microseconds when pause was called, and the total paused span that updateLayer
     * subtracts from its clock.
     */
    public long pauseTime = 0;
    public long pausedDuration = 0;

    public MVLayerENDMode endMode = MVLayerENDMode.LOOP;
    public long duration = 0;

    public long assetStartTime;
    public boolean finished = false;
    public boolean enabled = true;

    /**
     * padTime at which the last frame was rendered on the pad-time path; -1 makes the next pending
     * frame render at once.
     */
    public long firstFrameTime = -1;

    public boolean stopped = false;
    public boolean paused = false;

    // 渲染相关
    public int frameIndex = 0 ;
    /**
     * One frame of RGBA pixels at 4 bytes each, filled by asset.readFrame and passed to
     * uploadFrame.
     */
    public ByteBuffer pixelBuffer =null;

    // 滤镜效果
    public LayerEffect effect;

    /**
     * A null asset leaves the layer empty, with no pixel buffer and no frames read, because both
     * update paths check asset before reading.
     */
    public MVLayer(LSOMVAsset asset, int w, int h, DrawPadUpdateMode updateMode){
        super(w,h,null,updateMode);
        renderer=new LayerTransform(this.quad);

        if (asset != null) {
            this.asset = asset;
            this.layerWidth =this.asset.width;
            this.layerHeight=this.asset.height;

            this.assetStartTime = this.asset.getStartTimeUs();

            this.duration = this.asset.getDurationUs();
            // <<2 gives 4 bytes per pixel, so a 720x1280 asset needs 3,686,400 bytes.
            this.pixelBuffer = ByteBuffer.allocate(this.layerWidth * this.layerHeight << 2);

            this.originalWidth =this.asset.width;
            this.originalHeight=this.asset.height;

        }
    }

    public MVLayer(String dirPath, String name, int w, int h, DrawPadUpdateMode mode) {
        super(w, h, null, mode);
        this.renderer = new LayerTransform(this.quad);

        // If the asset cannot be loaded the exception is only printed, leaving asset and
        // pixelBuffer null, so updates never read a frame.
        try {
            this.asset = new LSOMVAsset(dirPath, name);
            this.layerWidth = this.asset.width;
            this.layerHeight = this.asset.height;

            this.assetStartTime = this.asset.getStartTimeUs();

            this.duration = this.asset.getDurationUs();
            this.pixelBuffer = ByteBuffer.allocate(this.layerWidth * this.layerHeight << 2);

            this.originalWidth = this.asset.width;
            this.originalHeight = this.asset.height;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void prepareLayer() {
        super.prepareLayer();
    }

    @Override
    public final void finishLayer() {
        super.finishLayer();
    }

    @Override
    public final int initLayer() {

        super.initLayer();

        // Effect and placement are set up only for a layer with a known size; otherwise effect
        // stays null and the color setters do nothing.
        if (layerWidth > 0 && layerHeight > 0) {
            effect = new LayerEffect();

            this.renderer.setDefaultColor();
            if (this.padWidth > 0 && this.padHeight > 0) {
                // The projection maps pad pixels to clip space with the origin at the bottom-left.
                // Scaling the quad to layer pixels and moving it to half the pad size therefore
                // centres the frame at its native size.
                Matrix.orthoM(this.projMatrix, 0, 0.0F, (float) this.padWidth, 0.0F, (float) this.padHeight, -1.0F, 1.0F);
                this.renderer.setScale((float) this.layerWidth, (float) this.layerHeight);
                this.renderer.setTranslation((float) this.padWidth / 2.0F, (float) this.padHeight / 2.0F);
            }
        }
        this.onInitDone();
        // Setting the flag under lock and notifying releases a caller blocked in waitForInit.
        synchronized(lock){
            initialized = true;
            lock.notify();
        }
        return 0;
    }

    @Override
    public final void releaseLayer(){
        super.releaseLayer();
        // effect is nulled so later setter calls are skipped instead of touching a released
        // effect.
        if(this.effect!=null){
            this.effect.release();
            this.effect=null;
        }
    }
    @Override
    public final boolean waitForInit(){

        /*
         * 等待initLayer执行完毕, 最多等待500毫秒.
         **/
           synchronized(lock){
            // Returns true at once when initLayer has already run, else if it signals within 500 ms.
            try{
                if(!initialized) lock.wait(500L);
            }catch(Exception e){
                // An interrupt is logged, and the method still returns the flag as it stands.
                LSOLog.e("mv layer  init timeout...");
            }
        }
        return initialized;
    }

    /**
     * 按DrawPad的当前时间更新画面.
     */
    public final void updateByPadTime() {
        // While paused, the reference time moves with padTime, so pad time spent paused is not
        // counted as elapsed when playback resumes.
        if (paused) {
            firstFrameTime = padTime;
            return;
        }
        if (finished) {
            return;
        }
        if (this.isRunning()) {

            // A new frame is read only after the previous one has been uploaded.
            if (pendingFrameTime == -1 && asset != null) {
                if (asset.isEndFrame(frameIndex)) {
                    //是否最后一帧了?
                    if (endMode == MVLayerENDMode.LOOP) {
                        // Wraps to frame 0: its pixels are read and marked due at pts 0, while
                        // loopOffset grows by the last frame's pts so frameTime stays ahead of
                        // earlier loops.
                        frameIndex = 0;
                        loopOffset += cycleDuration;
                        asset.readFrame(frameIndex++,  pixelBuffer.array());
                        pendingFrameTime = 0;
                        cycleDuration = 0;
                    } else if (endMode == MVLayerENDMode.INVISIBLE) {
                        // In INVISIBLE mode no frame is read and pendingFrameTime stays -1, so
                        // every later call reaches this check again.
                        setVisibility(4);
                    } else {
                        // Any other mode stops updates; textureId keeps the last frame, so
                        // drawLayer keeps showing it.
                        finished = true;
                    }
                } else {
                    // The returned pts becomes both the pending time and the candidate loop
                    // length.
                    cycleDuration = pendingFrameTime = asset
                            .readFrame(frameIndex++,  pixelBuffer.array()).ptsUs;
                }
            }

            if (pendingFrameTime >= 0) {
                boolean doRender = false;
                long frameTime = pendingFrameTime + loopOffset;

                // The first frame after a reset renders immediately and starts the pad-time
                // reference.
                if (firstFrameTime == -1) {
                    firstFrameTime = padTime;
                    pausedDuration = 0;
                    pauseTime = 0;
                    doRender = true;
                } else {
                    // step is the wait before this frame: its pts gap from the last rendered
                    // frame, 5 s when that gap exceeds 10 s, or duration when the gap lies between
                    // duration+5 ms and 10 s. Example: pts 80000 with playbackOffset 40000 gives
                    // step 40000, so the frame renders once padTime has moved more than 40000 us,
                    // or within 1000 us of it.
                    long timestamp = frameTime - playbackOffset;
                    long step = 0;
                    if (timestamp > 0) {
                        if (timestamp > 10000000) {
                            step = 5000000; // 间隔过大时按5秒推进
                        } else {
                            step = duration;
                            if (timestamp <= duration + 5000) {
                                step = timestamp;
                            }
                        }
                    }
                    long elapsed = padTime - firstFrameTime;
                    if (elapsed > step || Math.abs(step - elapsed) < 1000) {
                        firstFrameTime = padTime;
                        playbackOffset += step;
                        doRender = true;
                    }
                }
                // Clearing pendingFrameTime after the upload makes the next call read a new frame.
                if (doRender) {
                    textureId = uploadFrame(pixelBuffer, layerWidth, layerHeight, textureId);
                    pendingFrameTime = -1;
                }
            }
        }
    }

    @Override
    public final boolean updateLayer() {
        // Wall-clock pacing: nothing advances while stopped, finished or paused, and the method
        // always returns true.
        if (!(stopped || finished || paused)){
            if(this.isRunning()){

                if (pendingFrameTime == -1 && asset != null) {
                    if (asset.isEndFrame(frameIndex)) {
                        //是否最后一帧了?
                        if (endMode == MVLayerENDMode.LOOP) {
                            frameIndex = 0;
                            loopOffset += cycleDuration;
                            asset.readFrame(frameIndex++,  pixelBuffer.array());
                            pendingFrameTime = 0;
                            cycleDuration = 0;
                        } else if (endMode == MVLayerENDMode.INVISIBLE) {
                            setVisibility(4);
                        } else {
                            finished = true;
                        }
                    } else {
                        cycleDuration = pendingFrameTime = asset
                                .readFrame(frameIndex++,  pixelBuffer.array()).ptsUs;
                    }
                }

                // enabled gates only the upload; a frame already read stays pending until the
                // layer is enabled again.
                if (pendingFrameTime >= 0 && enabled) {
                    boolean doRender = false;
                    long frameTime = pendingFrameTime + loopOffset;


                    // startTime 0 marks a fresh start: the frame shows at once and the clock
                    // origin is set in microseconds.
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis() * 1000;
                        playbackOffset = 0;
                        pausedDuration = 0;
                        pauseTime = 0;
                        doRender = true;
                    } else {
                        // playbackOffset is zeroed and never advanced on this path, so timestamp
                        // is the frame's looped pts. The frame shows once the unpaused clock
                        // passes it by 5000 us; for example, pts 40000 shows after 45000 us of
                        // play.
                        long timestamp = frameTime - playbackOffset;
                        long clock =  System.currentTimeMillis() * 1000 - startTime - pausedDuration;

                        if (clock > timestamp + 5000) {
                            doRender = true;
                        }
                    }
                    if (doRender) {
                        textureId = uploadFrame(pixelBuffer, layerWidth,layerHeight, textureId);
                        pendingFrameTime = -1;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Uploads an RGBA frame in the current GL context. With tex -1 it creates a texture with
     * linear filtering and edge clamping and uploads the full image; otherwise it rebinds tex and
     * passes the data through texSubImage2D. Returns the texture id to keep for the next call, and
     * buffer must hold width*height*4 bytes.
     */
    public static int uploadFrame(Buffer buffer, int width , int height , int tex){

        int textureID=-1;
        int[] textures = new int[1];

        if (tex == -1) {

            GLUtils.genTextures(1, textures, 0);
            GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

            GLUtils.texParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
            GLUtils.texParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
            GLUtils.texParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);

            GLUtils.texImage2D(GLES20.GL_RGBA, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

            textureID = textures[0];

        } else {
            GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, tex);
            GLUtils.texSubImage2D(width, height, GLES20.GL_UNSIGNED_BYTE, buffer);
            textureID = tex;
        }
        return textureID;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void drawLayer() {
        // Draws only once a texture exists: inside the time range when one is set, otherwise when
        // shouldDraw allows. Until the first upload, every call takes the logging branch.
        if (enabled && !isStopped() && textureId!=-1) {
            if (hasTimeRange()) {
                if(this.isInTimeRange()){
                    renderer.drawWithShader(this.effect,projMatrix,textureId);
                }
            }else if(this.shouldDraw()){
                renderer.drawWithShader(this.effect,projMatrix,textureId);
            }
        }else{
            LSOLog.e("mv layer  draw error. id:"+textureId);
        }
    }

    //------------------------------------------------------------

    @Override
    public final void stopLayer() {
        synchronized (this) {
            stopped = true;
        }
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }

    //---------------------player / control--------------------------------------

    public void pause(){
        // pauseTime is in microseconds, matching the clock in updateLayer.
        synchronized(this){
            paused = true;
            pauseTime = System.currentTimeMillis()*1000;
        }
    }

    public void resume(){
        synchronized(this){
            paused = false ;
            // pauseTime 0 means no pause is open. Example: a pause at 2,000,000 us resumed at
            // 3,500,000 us adds 1,500,000 us, which updateLayer subtracts so frames continue where
            // they stopped.
            if(pauseTime!=0){
                long now = System.currentTimeMillis()*1000;
                pausedDuration +=(now-pauseTime);
                pauseTime = 0;
            }
        }
    }


    public boolean isPlaying(){
        synchronized(this){
            return !paused;
        }
    }

    /**
     * 设置mv是否循环
     * @param loop
     */
    public void setLooping(boolean loop){
        synchronized(this){
            // false selects INVISIBLE and true selects LOOP; clearing finished lets a layer that
            // had stopped at its end resume updates.
            if(loop==false){
                endMode=MVLayerENDMode.INVISIBLE;
                finished = false;
            }else{
                endMode=MVLayerENDMode.LOOP;
                finished = false;
            }
        }
    }
    /**
     * 设置MV播放到结束时,最后画面的显示状态.<br>
     * 默认是循环显示
     *
     * @param mode 此值参考{@link MVLayerENDMode}
     */
    public void setEndMode(MVLayerENDMode mode){
        synchronized (this) {
            // Clearing finished lets updates resume under the new mode.
            endMode = mode;
            finished = false;
        }
    }
    @Override
    public void setAlphaPercent(float alpha){
        if(effect!=null){
            // Each channel setter clamps its value to 0..1 and is ignored while effect is null,
            // which is before initLayer or after releaseLayer.
            if(alpha>1.0f){
                alpha=1.0f;
            }
            if(alpha<0.0f){
                alpha=0.0f;
            }
            effect.setAlpha(alpha);
        }
    }
    @Override
    public void setRedPercent(float value) {
        if(effect!=null){
            if(value>1.0f){
                value=1.0f;
            }
            if(value<0.0f){
                value=0.0f;
            }
            effect.setRed(value);
        }
    }
    @Override
    public void setGreenPercent(float value) {
        if(effect!=null){
            if(value>1.0f){
                value=1.0f;
            }
            if(value<0.0f){
                value=0.0f;
            }
            effect.setGreen(value);
        }
    }

    @Override
    public void setBluePercent(float value) {
        if(effect!=null){
            if(value>1.0f){
                value=1.0f;
            }
            if(value<0.0f){
                value=0.0f;
            }
            effect.setBlue(value);
        }
    }
    @Override
    public void setRGBAPercent(float value){
        // One clamped value is applied to all four channels.
        if(effect!=null){
            if(value>1.0f){
                value=1.0f;
            }
            if(value<0.0f){
                value=0.0f;
            }
            effect.setRed(value);
            effect.setGreen(value);
            effect.setBlue(value);
            effect.setAlpha(value);
        }
    }

    @Override
    public void setVisibleCircle(float percent, PointF origin){
        if(effect!=null){
            effect.setVisibleCircle(percent,origin);
        }
    }

    @Override
    public void setVisibleCircleBorder(float centerX,float centerY, float radius,
                                       float boardWidth, float percent){
        if(effect!=null){
            effect.setVisibleCircleBorder(centerX, centerY, radius,boardWidth,percent );
        }
    }

    @Override
    public void setVisibleRect(float left, float top, float right, float bottom){
        if(effect!=null){
            effect.setVisibleRect(left,top,right,bottom);
        }
    }

    @Override
    public void setVisibleRectBorder(float left, float top, float right, float bottom,
                                     float borderPercent){
        if(effect!=null){
            effect.setVisibleRectBorder(left,top,right,bottom,borderPercent);
        }
    }

    @Override
    public void setScale(float value){

        // Scale is relative to the asset's size, not to the current scale: 0.5 on a 720x1280 layer
        // gives 360x640.
        if(this.renderer!=null){
            this.renderer.setScale(layerWidth*value,layerHeight*value);
        }
    }
}
