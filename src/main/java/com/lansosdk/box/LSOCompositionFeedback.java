/*
 * Carries composition events from worker threads to user listeners on the thread of the Looper
 * chosen at construction. Most send methods store their payload in public fields such as
 * currentTime, touchedLayer, touchX or resultPath, then post a numeric message to eventHandler.
 * The static notify methods read those fields back and call the listener when one is set. Because
 * the payload lives in shared fields rather than in the message, a later send can overwrite a
 * value before an earlier message is handled; only sendStatus and sendAddVideoProgress carry data
 * in arg1 and arg2. sendBeforeRenderFrame and notifyError call their listeners at once on the
 * caller's thread.
 */
package com.lansosdk.box;

import android.os.Looper;
import android.os.Message;

import java.util.List;

public class LSOCompositionFeedback extends LSOObject {
    public OnLanSongSDKTimeChangedListener timeChangedListener=null;
    public OnLanSongSDKErrorListener errorListener=null;
    public OnLanSongSDKCompDurationChangedListener  durationListener=null;
    public OnLanSongSDKPlayProgressListener playProgressListener=null;
    public OnLanSongSDKPlayCompletedListener playCompletedListener=null;

    public OnLanSongSDKAddEffectCompletedListener addEffectListener=null;
    public OnLanSongSDKLayerTouchEventListener layerTouchListener =null;
    public OnLanSongSDKExportCompletedListener exportCompletedListener=null;
    public OnLanSongSDKExportProgressListener exportProgressListener=null;
    public OnLanSongSDKUserSelectedLayerListener userSelectedListener=null;
    public OnLanSongSDKBeforeRenderFrameListener  beforeRenderFrameListener=null;
    public OnLanSongSDKAddVideoProgressListener addVideoProgressListener=null;

    /**
     * Shared by play progress, time change, seek and export progress. Each of these sends writes
     * it, and the notify methods read whatever value is current.
     */
    public long currentTime;
    /**
     * Denominator for every percentage here. It defaults to 1000000, and the notify methods put
     * that same value back when they find it zero.
     */
    public long duration =1000000;
    public float touchX,touchY,touchRotation;
    public float bgRed=0,bgGreen=0,bgBlue=0,bgAlpha=1.0f;
    public float scaleX=1.0f,scaleY=1.0f;
    /**
     * Written by the selection and touch sends. A null here makes notifyUserSelected call onCancel
     * instead of onSelected.
     */
    public LSOLayer touchedLayer;
    public List<LSOLayer> layers;
    public String  resultPath;
    /**
     * Total count stored by sendAddVideoProgress and read by notifyAddVideoProgress, because the
     * message only has room for index and position.
     */
    public int progressTotal;
    /**
     * 接收工作线程发来的消息, 在创建本对象的线程(或主线程)里处理。
     */
    public CompositionFeedbackHandler eventHandler;

    /**
     * Prefers the calling thread's Looper and falls back to the main Looper. If neither exists,
     * eventHandler stays null, and every posting send method then logs a warning and drops the
     * event.
     */
    public LSOCompositionFeedback() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            eventHandler = new CompositionFeedbackHandler(this,this, looper);
        }
        else if ((looper = Looper.getMainLooper()) != null) {
            eventHandler = new CompositionFeedbackHandler(this,this, looper);
        }
        else {
            eventHandler = null;
            LSOLog.e("Unable to obtain the thread Looper, may not be able to send listener;");
        }
    }
    @Override
    public void release() {

    }

    /**
     * Synchronized on this, the same monitor held by sendAddVideoCompleted and
     * notifyAddVideoCompleted, so swapping the listener cannot interleave with the completion
     * callback.
     */
    public void setOnAddVideoProgressListener(OnLanSongSDKAddVideoProgressListener progressListener) {
        synchronized (this) {
            this.addVideoProgressListener = progressListener;
        }
    }

    public void setOnLanSongBeforeRenderFrameListener(OnLanSongSDKBeforeRenderFrameListener  beforeRenderFrameListener){
        this.beforeRenderFrameListener=beforeRenderFrameListener;
    }
    public void setOnLanSongSDKUserSelectedLayerListener(OnLanSongSDKUserSelectedLayerListener listener){
        this.userSelectedListener =listener;
    }
    public void setOnLanSongSDKTimeChangedListener(OnLanSongSDKTimeChangedListener tmpListener) {
        synchronized (this) {
            this.timeChangedListener = tmpListener;
        }
    }
    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener errorListener) {
        this.errorListener=errorListener;
    }
    public void setOnLanSongSDKCompDurationChangedListener(OnLanSongSDKCompDurationChangedListener durationListener) {
        synchronized (this) {
            this.durationListener=durationListener;
        }
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener listener) {
        synchronized (this) {
            this.playProgressListener=listener;
        }
    }
    public void setOnLanSongSDKPlayCompletedListener(OnLanSongSDKPlayCompletedListener playCompletedListener) {
        synchronized (this) {
            this.playCompletedListener = playCompletedListener;
        }
    }

    public void setOnLanSongSDKLayerTouchEventListener(OnLanSongSDKLayerTouchEventListener listener){
        this.layerTouchListener =listener;
    }
    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener progressListener){
        this.exportProgressListener =progressListener;
    }

    public void setOnLanSongSDKExportCompletedListener(OnLanSongSDKExportCompletedListener exportCompletedListener){
        this.exportCompletedListener =exportCompletedListener;
    }

    /**
     * 设置合成的背景颜色
     */
    public void setBackGroundColor(float r, float g, float b, float a) {
        this.bgRed = r;
        this.bgGreen = g;
        this.bgBlue = b;
        this.bgAlpha = a;
    }

    public void setOnLanSongSDKAddEffectCompletedListener(OnLanSongSDKAddEffectCompletedListener addEffectListener) {
        this.addEffectListener=addEffectListener;
    }


    public final void sendRenderDone(){
        if(eventHandler!=null){
            Message msg = eventHandler.obtainMessage(319);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    /**
     * The status type travels in arg1, so queued status messages keep their own values instead of
     * sharing a field.
     */
    public final void sendStatus(int type){
        if(eventHandler!=null){
            Message msg = eventHandler.obtainMessage(308);
            msg.arg1=type;
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }


    /**
     * Index and position go in arg1 and arg2. The total goes in progressTotal, where a later call
     * replaces it before earlier messages are handled.
     */
    public final void sendAddVideoProgress(int curIndex, int curPos,int total) {
        this.progressTotal=total;
        if(eventHandler!=null){
            Message msg = eventHandler.obtainMessage(302);
            msg.arg1=curIndex;
            msg.arg2=curPos;
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    /**
     * Reports the caller's index and position with the current progressTotal.
     */
    public static void notifyAddVideoProgress(LSOCompositionFeedback compositionFeedback,int curIndex, int curPos) {
        if (compositionFeedback.addVideoProgressListener!=null) {
            compositionFeedback.addVideoProgressListener.onAddVideoProgress(curIndex,curPos,compositionFeedback.progressTotal);
        }
    }

    /**
     * 发送播放进度
     */
    public final void sendPlayProgress(long currentTime) {
        if(eventHandler!=null){
            this.currentTime=currentTime;
            Message msg = eventHandler.obtainMessage(304);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w("event handler is null. send message error.");
        }
    }
    /**
     * The percentage uses integer division: 2500000 * 100 / 10000000 gives 25. It is capped at
     * 100, but a negative time gives a negative value. A zero duration is replaced by 1000000 and
     * stays replaced.
     */
    public static void notifyPlayProgress(LSOCompositionFeedback  compositionFeedback){
        if (compositionFeedback.playProgressListener != null) {
            if(compositionFeedback.duration ==0){
                compositionFeedback.duration =1000000;
                LSOLog.e("json error. total Duration is zero");
            }
            int progress= (int) (compositionFeedback.currentTime * 100 / compositionFeedback.duration);
            if(progress>100){
                progress=100;
            }
            compositionFeedback.playProgressListener.onLanSongSDKPlayProgress(compositionFeedback.currentTime,progress);
        }
    }

    /**
     * Not posted: the listener runs at once on the rendering caller's thread, before the frame is
     * drawn.
     */
    public void sendBeforeRenderFrame(long currentTime){
        if(this.beforeRenderFrameListener!=null){
            this.beforeRenderFrameListener.onBeforeRenderFrame(currentTime);
        }
    }
    /**
     * Clamps the stored time to duration. With duration 5000000 and a time of 5200000, currentTime
     * becomes 5000000, so notifyTimeChanged reports 100.
     */
    public final void sendTimeChanged(long currentTime) {
        if(eventHandler!=null){
            this.currentTime=currentTime;
            this.currentTime=currentTime;
            if(currentTime>duration){
                this.currentTime=duration;
            }
            Message msg = eventHandler.obtainMessage(306);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    /**
     * Uses the same percentage formula and zero-duration fallback as notifyPlayProgress.
     */
    public static void notifyTimeChanged(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.timeChangedListener != null) {
            if(compositionFeedback.duration ==0){
                compositionFeedback.duration =1000000;
                LSOLog.e("json error. total Duration is zero");
            }
            int  time= (int) (compositionFeedback.currentTime * 100 / compositionFeedback.duration);
            if(time>100){
                time=100;
            }
            compositionFeedback.timeChangedListener.onLanSongSDKTimeChanged(compositionFeedback.currentTime,time);
        }
    }
    /**
     * Same clamp as sendTimeChanged, but it posts a different message code, so the receiver can
     * tell a seek from normal playback.
     */
    public final void sendSeekTime(long currentTime) {
        if(eventHandler!=null){
            this.currentTime=currentTime;
            if(currentTime>duration){
                this.currentTime=duration;
            }
            Message msg = eventHandler.obtainMessage(309);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }

    /**
     * A null layer is allowed and later shows up as a cancelled selection.
     */
    public final void sendLayerSelected(LSOLayer  layer) {
        if(eventHandler!=null){
            this.touchedLayer=layer;
            Message msg = eventHandler.obtainMessage(313);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    public static void notifyUserSelected(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.userSelectedListener != null) {
            if(compositionFeedback.touchedLayer!=null){
                compositionFeedback.userSelectedListener.onSelected(compositionFeedback.touchedLayer);
            }else{
                compositionFeedback.userSelectedListener.onCancel();
            }
        }
    }


    /**
     * Records the touched layer that the later move, scale and rotate notifications also report.
     */
    public final void sendLayerTouchDown(LSOLayer  layer) {
        if(eventHandler!=null){
            this.touchedLayer=layer;
            Message msg = eventHandler.obtainMessage(315);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    public static void notifyLayerTouchDown(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.layerTouchListener != null) {
            compositionFeedback.layerTouchListener.onLayerTouchDown(compositionFeedback.touchedLayer);
        }
    }


    /**
     * The coordinates are overwritten by each move. If several moves are queued before handling,
     * each notification sees the newest x and y.
     */
    public final void sendLayerTouchMove(LSOLayer layer,float x,float y) {
        if(eventHandler!=null){
            this.touchedLayer=layer;
            this.touchX=x;
            this.touchY=y;
            Message msg = eventHandler.obtainMessage(316);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    public static void notifyLayerTouchMove(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.layerTouchListener != null) {
            compositionFeedback.layerTouchListener.onLayerTouchMove(compositionFeedback.touchedLayer,
                    compositionFeedback.touchX, compositionFeedback.touchY);
        }
    }


    /**
     * The scale factors are shared fields, so the latest call wins, as with the move coordinates.
     */
    public final void sendLayerTouchScale(LSOLayer layer,float scaleX,float scaleY) {
        if(eventHandler!=null){
            this.touchedLayer=layer;
            this.scaleX=scaleX;
            this.scaleY=scaleY;
            Message msg = eventHandler.obtainMessage(317);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    public static void notifyLayerTouchScale(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.layerTouchListener != null) {
            compositionFeedback.layerTouchListener.onLayerTouchScale(compositionFeedback.touchedLayer,
                    compositionFeedback.scaleX, compositionFeedback.scaleY);
        }
    }


    public final void sendLayerTouchRotate(LSOLayer layer,float rotate) {
        if(eventHandler!=null){
            this.touchedLayer=layer;
            this.touchRotation=rotate;
            Message msg = eventHandler.obtainMessage(318);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    public static void notifyLayerTouchRotate(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.layerTouchListener != null) {
            compositionFeedback.layerTouchListener.onLayerTouchRotate(compositionFeedback.touchedLayer,
                    compositionFeedback.touchRotation);
        }
    }

    /**
     * Stores nothing, so touchedLayer keeps the layer from the last touch event.
     */
    public final void sendLayerTouchUp() {
        if(eventHandler!=null){
            Message msg = eventHandler.obtainMessage(314);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    public static void notifyLayerTouchUp(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.layerTouchListener != null) {
            compositionFeedback.layerTouchListener.onLayerTouchUp();
        }
    }

    /**
     * Sends no value; notifyDurationChanged reads the duration field when it runs, so the caller
     * sets that field first.
     */
    public final void sendDurationChanged() {
        if(eventHandler!=null){
            Message msg = eventHandler.obtainMessage(312);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    /**
     * The reported duration may be the 1000000 fallback if a progress notification replaced a zero
     * earlier.
     */
    public static void notifyDurationChanged(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.durationListener != null) {
            compositionFeedback.durationListener.onLanSongSDKDurationChanged(compositionFeedback.duration);
        }
    }

    public final void sendPlayCompleted() {
            if(eventHandler!=null){
                Message msg = eventHandler.obtainMessage(305);
                eventHandler.sendMessage(msg);
            }else {
                LSOLog.w(" event handler is null. send message error.");
            }
    }


    /**
     * Reports the path stored by sendExportCompleted.
     */
    public static void notifyExportCompleted(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.exportCompletedListener != null) {
            compositionFeedback.exportCompletedListener.onLanSongSDKExportCompleted(compositionFeedback.resultPath);
        }
    }

    public static void notifyRenderDone() {
    }

    public static void notifyPlayCompleted(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.playCompletedListener != null) {
            compositionFeedback.playCompletedListener.onLanSongSDKPlayCompleted();
        }
    }


    public static void notifyAddEffectCompleted(LSOCompositionFeedback compositionFeedback) {
        if (compositionFeedback.addEffectListener != null) {
            compositionFeedback.addEffectListener.onAddEffectCompleted();
        }
    }

    /**
     * Runs on the caller's thread with no handler involved. Nothing happens when no error listener
     * is set.
     */
    public final void notifyError(int  errorCode) {
        if (errorListener != null) {
            errorListener.onLanSongSDKError(errorCode);
        }
    }



    /**
     * The list is stored and the message posted while holding this object's monitor, which the
     * completion notification and the listener setter also take.
     */
    public final void sendAddVideoCompleted(List<LSOLayer> layerList) {
        synchronized (this){
            this.layers=layerList;
            if(eventHandler!=null){
                Message msg = eventHandler.obtainMessage(303);
                eventHandler.sendMessage(msg);
            }else {
                LSOLog.w(" event handler is null. send message error.");
            }
        }
    }
    /**
     * Passes the stored list with a success flag that is true exactly when the list is non-null.
     * When no listener is set, it logs an error instead.
     */
    public static void notifyAddVideoCompleted(LSOCompositionFeedback compositionFeedback) {
        synchronized (compositionFeedback){
            if (compositionFeedback.addVideoProgressListener != null) {
                compositionFeedback.addVideoProgressListener.onAddVideoCompleted(compositionFeedback.layers,(compositionFeedback.layers!=null)?true:false);
            } else {
                LSOLog.e("doAddVideoCompleted error. listener is null");
            }
        }
    }

    /**
     * The path is stored before posting, so notifyExportCompleted reads the value of the most
     * recent call.
     */
    public final void sendExportCompleted( String savePath) {
        if(eventHandler!=null){
            this.resultPath=savePath;
            Message msg = eventHandler.obtainMessage(307);
            eventHandler.sendMessage(msg);
        }else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }

    /**
     * Unlike the other notify methods, this is an instance method with no matching send method
     * here. It reports currentTime as a percentage of duration with the same fallback and cap;
     * with duration 8000000 and a time of 2000000, it reports 25.
     */
    public final void notifyExportProgress() {
        if (exportProgressListener != null) {
            if(duration ==0){
                duration =1000000;
                LSOLog.e("json error. total Duration is zero");
            }
            int  time= (int) (currentTime * 100 / duration);
            if(time>100){
                time=100;
            }
            exportProgressListener.onLanSongSDKExportProgress(currentTime,time);
        }
    }

}
