/*
 * Collects the inputs of a segment recording (a background video or bitmap, and an MV video with
 * mask) and derives the duration and audio source from them. start() runs run() on a new thread.
 * run() parses the audio on a helper thread, saves the background video slices and extracts the MV
 * frames, then calls sendCompressCompleted.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LSOSegmentAsset  extends LSOCompressFeedback implements Runnable{

    public Bitmap backgroundBitmap=null;
    public SegmentVideoInput backgroundVideo;
    public VideoFrameCache mvVideo;

    public String backgroundPath;
    public String mvPath;
    /**
     * Holds the audio source path: the background video's audio path, or the MV video path when
     * only the MV has sound.
     */
    public String backgroundVideoPath; // 背景音乐
    public String mvSourcePath;
    public long durationUs=0;
    public AtomicBoolean  started=new AtomicBoolean(false);
    public LSOSegmentAsset(){

    }
    public int sourceCount=0;
    public int loadProgress=0;

    public static AtomicBoolean getStartedFlag(LSOSegmentAsset asset) {
        return asset.started;
    }

    public static Thread clearLoaderThread(LSOSegmentAsset asset) {
        asset.loaderThread = null;
        return null;
    }

    public void setBackGroundVideo(String videoPath) throws IOException, LSOFileNotSupportException {
        backgroundVideo =new SegmentVideoInput(videoPath);
        backgroundPath=videoPath;
        // The background video's duration always replaces durationUs, while setMvVideo and
        // setDurationUs fill it only while it is 0. So the background decides the length whichever
        // order the setters are called in.
        this.durationUs = backgroundVideo.getDurationUs();

        if(backgroundVideo.hasAudio()){
            backgroundVideoPath =backgroundVideo.getAudioPath();
        }
    }
    public void setBackGroundBitmap(Bitmap bitmap){
        backgroundBitmap =bitmap;
    }


    public void setMvVideo(String videoPath, String maskPath) {
        this.mvVideo = new VideoFrameCache(videoPath, maskPath);
        mvPath =videoPath;
        if(this.durationUs==0){
            this.durationUs =mvVideo.getDurationUs();
        }
        // The MV file becomes the audio source only when the background video supplied none.
        if(backgroundVideoPath==null){
            if(mvVideo.hasAudio()){
                backgroundVideoPath =videoPath;
            }
        }
    }
    public long getDurationUs() {
        return durationUs;
    }

    public void setDurationUs(long durationUs) {
        if(this.durationUs==0){
            this.durationUs = durationUs;
        }
    }
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release();
    }

    @Override
    public void release() {
        super.release();
        // After the parent's release, a SegmentDeleteTask is queued on the shared executor.
        TaskExecutor.getInstance().execute(new SegmentDeleteTask(this));
    }

    public Thread loaderThread =null;
    public void start() {
        // Runs at most once per instance and only after a duration is known; nothing here resets
        // the started flag.
        if(!started.get() && this.durationUs >0){
            started.set(true);
            new Thread(this).start();
            return;
        }
        LSOLog.e("LSOSegmentAsset  start error. duration is :"+this.durationUs);
    }
    @Override
    public void run() {
        try {
            // sourceCount counts the background and MV videos, and loadProgress rises by 50 after
            // the background slices are saved.
            sourceCount=0;
            loadProgress=0;

            if(this.backgroundVideo !=null){
                sourceCount++;
            }
            if(this.mvVideo!=null){
                sourceCount++;
            }
            if(this.backgroundVideoPath!=null){
                // Audio parsing runs on its own thread alongside the video work, and run() waits
                // for it at most 1,000 ms afterwards.
                loaderThread=new Thread(new SegmentParseTask(this));
                loaderThread.start();
            }

            if(backgroundVideo!=null){
                backgroundVideo.setCallback(new SegmentSeekCallback(this));
                backgroundVideo.saveSlices();
                loadProgress=loadProgress+50;
            }

            if(mvVideo!=null){
                mvVideo.setListener(new SegmentOffsetSeekCallback(this));
                mvVideo.extractLoop();
            }

            if(loaderThread !=null){
                try {
                    loaderThread.join(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                loaderThread =null;
            }

            // Completion is signalled even if the audio thread has not finished, but an exception
            // before this point skips it.
            sendCompressCompleted();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
