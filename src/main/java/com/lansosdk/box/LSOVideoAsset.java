/*
 * Wraps an MP4 file, probing it with MediaInfo2 and rejecting files without a video stream. When
 * TaskRegistry does not yet contain the path, the constructor chooses how the video is sliced. The
 * common way is used when the codec level fits the current task count, the frame has at most
 * 1,353,600 pixels, the pixel format is known and LayerShader.fox1 returns a handle. Otherwise
 * SliceChecker must accept the file, or it is refused. The getters read from the probed
 * MediaInfo2.
 */
package com.lansosdk.box;

import java.io.IOException;

/***
 * 设置视频参数的类;
 */
public class LSOVideoAsset extends  LSOAsset{

    public String videoPath;
    public String extraPath;
    public MediaInfo2 mediaInfo;
    public boolean useCommonSlice=false;//使用普通方式进行切片;
    public boolean useSampleSlice=false;

    public  String getVideoPath() {
        return videoPath;
    }
    @Override
    public boolean isVideoAsset() {
        return true;
    }

    /***
     * 构造函数
     * @param videoPath MP4视频路径
     */
    public LSOVideoAsset(String videoPath) throws IOException, LSOFileNotSupportException {
        mediaInfo=new MediaInfo2(videoPath);
        if(!(mediaInfo.prepare() && mediaInfo.hasVideo())){
            throw new IOException("LSOVideoAsset ERROR. file is not exist. videoPath:"+videoPath);
        }
        this.videoPath=videoPath;
        // A path already in TaskRegistry skips these checks, which leaves both slice flags false.
        if(!TaskRegistry.getInstance().containsTask(videoPath)){

            // 检查视频的分辨率和帧率等信息;
            int level=MediaUtils.getCodecLevel(mediaInfo);
            int totalCount =TaskRegistry.getInstance().totalCount();

            boolean useCommon=true;
            if(!MediaUtils.isSupported(level,totalCount)){
                useCommon=false;
            }
            // For example, 1280x720 = 921,600 pixels qualifies, while 1920x1080 = 2,073,600 does
            // not.
            if(mediaInfo.vWidth* mediaInfo.vHeight>1353600){//像素数大于1353600时, 不用普通方式
                useCommon=false;
            }
            if(mediaInfo.vPixelFmt==null){
                useCommon=false;
            }
            if(useCommon){
                // A zero handle also rules out the common way, and a nonzero one is passed
                // straight to fox3.
                long handle=LayerShader.fox1(getVideoPath());
                if(handle !=0){
                    LayerShader.fox3(handle);
                }else{
                    useCommon =false;
                }
            }
            if(useCommon){
                useCommonSlice=true;
                LSOLog.d(" check slice:: use common before.");
                // Inputs with a vDuration of 30 or less are also marked for sample slicing.
                if(mediaInfo.vDuration<=30){
                    useSampleSlice =true;
                }
                if(useSampleSlice){
                    LSOLog.d(" check slice:: use common before + and sample before");
                }else{
                    LSOLog.d(" check slice:: use common before + and mp4 before");
                }
            }else{
                SliceChecker sliceObj=new SliceChecker(this.videoPath);
                if(sliceObj.check()){
                    useCommonSlice=false;
                    LSOLog.d(" check slice:: use fast before");
                    sliceObj.prepare();
                }else{
                    // Files that fail both the common checks and SliceChecker are refused, with
                    // their media info in the message.
                    throw new LSOFileNotSupportException("LSOVideoAsset error. not support this file. info is : "+mediaInfo.toString());
                }
            }
        }
    }

    public LSOVideoAsset(String inputVideo, String extraPath) throws IOException, LSOFileNotSupportException {
        this(inputVideo);
        this.extraPath =extraPath;
    }
    public boolean isPortraitVideo(){
        // The height must be strictly greater than the width, so a square video is not portrait.
        return (getHeight()>getWidth());
    }

    public int getWidth(){
        return mediaInfo.getWidth();
    }

    public int getHeight(){
        return mediaInfo.getHeight();
    }
    /***
     * 返回时长,单位是微秒us
     * @return
     */
    public long getDurationUs() {
        return mediaInfo.getDurationUs();
    }
    /***
     * 返回是否含有音频;
     */
    public boolean hasAudio() {
        return  mediaInfo.hasAudio();
    }

    public String getPath() {
        return videoPath;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
