/*
 * Plays an LSOMVAsset as a drawing layer by elapsed wall-clock time rather than by frame index.
 * updateLayer computes the unpaused microseconds since start, asks the asset for the frame at that
 * time and uploads it into textureId, which drawLayer draws through the effect and the projection
 * set in initLayer. When the asset has audio, an AudioSegmentPlayer is prepared at construction
 * and is started, paused and resumed alongside the video. Past the asset's duration, endMode
 * chooses between wrapping the time, hiding the layer, or stopping updates.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

import java.nio.ByteBuffer;

/**
 *
 * LSO MV动画的图层.
 *
 */
public class MVLayer2 extends Layer {

    public final Object lock = new Object();
    //存储图片顶点的buffer
    public final GeometryBuffer quad = new GeometryBuffer(FilterType.RECTANGLE);

    public int textureId = -1;

    public float[] projMatrix = new float[16]; //正交投影矩阵
    public volatile boolean initialized = false;


    public long startTime = 0;
    public long pauseTime = 0;
    public long pausedDuration = 0;

    public MVLayerENDMode endMode = MVLayerENDMode.LOOP;
    /**
     * Asset length in microseconds; play times at or past it trigger the end-mode handling.
     */
    public long assetDuration; //显示的时间.
    /**
     * Minimum gap in microseconds between frame reads, taken from the asset's frame interval.
     */
    public long loopDuration;

    public boolean finished = false;
    public boolean enabled = true;

    /**
     * Unwrapped play time of the last read, used to space reads by loopDuration.
     */
    public long lastFrameTime;
    public boolean stopped = false;
    public boolean paused = false;
    public LSOMVAsset asset;
    public ByteBuffer pixelBuffer =null;
    public AudioSegmentPlayer audioPlayer;// 播放音频的.

    // 滤镜效果
    public LayerEffect effect;
    /**
     * Exceptions from the asset or the audio player setup reach the caller; a null asset gives a
     * layer with no frames and no audio.
     */
    public MVLayer2(LSOMVAsset asset, int w, int h, DrawPadUpdateMode updateMode) throws Exception{
        super(w,h,null,updateMode);
        this.renderer=new LayerTransform(this.quad);

        this.asset=asset;
        if(this.asset !=null){

            this.loopDuration= this.asset.getFrameIntervalUs();

            this.layerWidth = this.asset.width;
            this.layerHeight = this.asset.height;

            this.assetDuration = this.asset.getDurationUs();
            this.pixelBuffer = ByteBuffer.allocate(this.layerWidth * this.layerHeight << 2);

            this.originalWidth = this.asset.width;
            this.originalHeight = this.asset.height;

            if(this.asset.hasAudio()){
                this.audioPlayer = new AudioSegmentPlayer(this.asset.getAudioSource(),this.asset.getDurationUs());
                this.audioPlayer.prepare();
            }else{
                this.audioPlayer=null;
            }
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

        if (layerWidth > 0 && layerHeight > 0) {
            effect = new LayerEffect();
            this.renderer.setDefaultColor();
            if (this.padWidth > 0 && this.padHeight > 0) {
                Matrix.orthoM(this.projMatrix, 0, 0.0F, (float) this.padWidth, 0.0F, (float) this.padHeight, -1.0F, 1.0F);
                this.renderer.setScale((float) this.layerWidth, (float) this.layerHeight);
                this.renderer.setTranslation((float) this.padWidth / 2.0F, (float) this.padHeight / 2.0F);
            }
        }
        this.onInitDone();
        synchronized(lock){
            initialized = true;
            lock.notify();
        }
        return 0;
    }

    @Override
    public final void releaseLayer(){
        super.releaseLayer();
        if(this.effect!=null){
            this.effect.release();
            this.effect=null;
        }
        // Audio is released with the layer and nulled so pause and resume skip it.
        if(this.audioPlayer!=null){
            this.audioPlayer.release();
            this.audioPlayer=null;
        }
    }
    @Override
    public final boolean waitForInit(){

        /*
         * 等待initLayer执行完毕, 最多等待500毫秒.
         **/
        synchronized(lock){
            try{
                if(!initialized) lock.wait(500L);
            }catch(Exception e){
                LSOLog.e("mv layer  init timeout...");
            }
        }
        return initialized;
    }

    @Override
    public final boolean updateLayer() {
        if (stopped || finished || paused) {
            return true;
        }
        if(this.isRunning()){
            if(asset!=null){

                long timestamp = 0;

                long time=System.currentTimeMillis() * 1000;
                if (startTime == 0) {
                    startTime = time;
                    pausedDuration = 0;
                    pauseTime = 0;
                } else {
                    // Elapsed time excludes the paused spans that resume adds up; the first call
                    // leaves timestamp at 0.
                    timestamp = time - startTime - pausedDuration;
                }
                // Frames are read on the first call and then only after more than one frame
                // interval. Example: with a 40000 us interval and the last read at 80000, a call
                // at 121000 reads and a call at 119000 does not.
                if (timestamp == 0 || timestamp-lastFrameTime>loopDuration) {

                    lastFrameTime=timestamp;
                    // Starts audio at the current video position the first time, and whenever it
                    // is not playing within the first cycle.
                    if(audioPlayer!=null && !audioPlayer.isPlaying() && timestamp < assetDuration){
                        audioPlayer.seekTo(timestamp);
                        audioPlayer.play();
                    }
                    if (timestamp >= assetDuration) {
                       if (endMode == MVLayerENDMode.LOOP) {

                            // Wraps the time into the asset: with a duration of 3,000,000 us,
                            // 7,200,000 becomes 1,200,000.
                            while( timestamp>= assetDuration ){
                                timestamp -= assetDuration;
                            }
                            renderFrame(timestamp);
                            // After the first cycle, audio that has stopped restarts at the
                            // wrapped position.
                            if(audioPlayer!=null && !audioPlayer.isPlaying()){
                                audioPlayer.seekTo(timestamp);
                                audioPlayer.play();
                            }
                        } else if (endMode == MVLayerENDMode.INVISIBLE) {
                            // No frame is read while hidden, and the check repeats at every later
                            // read slot.
                            setVisibility(4);
                        } else {
                            // Other modes stop updates and leave the last texture on screen.
                            finished = true;
                        }
                    } else {
                        renderFrame(timestamp);
                    }
                }
            }
        }
        return true;
    }
    /**
     * The texture is updated only when the asset reports a frame, so a failed read keeps the
     * previous frame.
     */
    private void  renderFrame(long timestamp){
        boolean retval = asset.readFrame(timestamp, pixelBuffer.array());

        if(retval){
            textureId = TextureUtils.loadBufferTexture(pixelBuffer, layerWidth, layerHeight, textureId);
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void drawLayer() {
        // Draws under the same rules as MVLayer; until the first frame is uploaded, each call logs
        // a warning.
        if (enabled && !isStopped() && textureId!=-1) {
            if (hasTimeRange()) {
                if(this.isInTimeRange()){
                    renderer.drawWithShader(this.effect,projMatrix,textureId);
                }
            }else if(this.shouldDraw()){
                renderer.drawWithShader(this.effect,projMatrix,textureId);
            }
        }else{
            LSOLog.w("mv layer  draw error. id:"+textureId);
        }
    }

    // ---------------------player / control--------------------------------------

    public void pause() {
        // pauseTime is in microseconds, and the audio pauses together with the video.
        synchronized(this){
            paused = true;
            pauseTime = System.currentTimeMillis()*1000;
            if(audioPlayer!=null){
                audioPlayer.pause();
            }
        }
    }

    public void resume() {
        synchronized(this){
            paused = false ;
            // The paused span is added to pausedDuration so video time resumes where it stopped;
            // audio play is called whether or not the audio was playing.
            if(pauseTime!=0){
                long now = System.currentTimeMillis()*1000;
                pausedDuration +=(now-pauseTime);
                pauseTime = 0;
            }
            if(audioPlayer!=null){
                audioPlayer.play();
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
            // Clearing finished lets a stopped layer run again under the new mode.
            if(loop==true){
                endMode=MVLayerENDMode.LOOP;
            }else{
                endMode=MVLayerENDMode.INVISIBLE;
            }
            finished = false;
        }
    }
    @Override
    public final void stopLayer() {
            stopped = true;
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }

    @Override
    public void setScale(float value){

        // Scale is relative to the asset size: 2.0 on a 360x640 layer gives 720x1280.
        if(this.renderer!=null){
            this.renderer.setScale(layerWidth*value,layerHeight*value);
        }
    }

    public void setEndMode(MVLayerENDMode mode){
        synchronized (this) {
            endMode = mode;
            finished = false;
        }
    }

}
