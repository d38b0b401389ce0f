/*
 * Holds a composition's listeners together with its result path, total duration and current
 * position, and moves events onto a looper thread. The send* methods store state and post a
 * numbered message to a SegCompositionHandler, and the dispatch* methods turn the stored state
 * into listener calls. Progress is reported both as the raw position and as a percentage of
 * totalDuration capped at 100. Subclasses such as LSOSegYTCameraRunnable call the send* methods
 * from their worker thread.
 */
package com.lansosdk.box;

import android.os.Looper;
import android.os.Message;

/**
 * Seg合成的回调.
 */
public class LSOSegCompositionCallback extends LSOObject{

    // 合成的时间总长
    public long totalDuration  = 1000000L;
    // 当前位置
    public long postion;
    /**
     * _resultPath is written by sendPathMessage before its message is posted, and
     * dispatchRecordCompleted reads it back.
     */
    public String _resultPath;
    public SegCompositionHandler  _callbackHandler;
    public OnLanSongSDKTimeChangedListener  _onTimeChangedListener=null;
    public OnLanSongSDKPlayProgressListener _playTimeListener=null;
    public OnLanSongSDKPlayCompletedListener _pylistener=null;
    public OnRecordCompletedListener _onRecordCompletedListener=null;
    public OnLanSongSDKErrorListener _onErrorListener=null;
    public OnRecordProgressListener   _onRecordProgressListener=null;
    public OnLanSongSDKCompressListener _onCompressListener=null;


    /**
     * Binds the handler to the calling thread's looper when it has one, otherwise to the main
     * looper. If neither exists, the handler stays null and every send* method only logs a warning
     * instead of posting.
     */
    public LSOSegCompositionCallback(){
        // 构造的时候, 确认是否拿到了主线程的looper, 如果没有拿到, 将不能正常使用.
        Looper mylooper = Looper.myLooper();
        if (mylooper!=null) {
            _callbackHandler = new SegCompositionHandler(this, this, mylooper);
        }else{
            mylooper = Looper.getMainLooper();
            if(mylooper!=null){
                _callbackHandler =new SegCompositionHandler(this, this, mylooper);
            }else{
                LSOLog.e("Unable to obtain the thread Looper, may not be able to send listener;");
            }
        }
    }

    /***
     * 设置播放进度监听器
     * @param _onPlayTimeListener
     */
    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener _onPlayTimeListener) {
        synchronized (this) {
            this._playTimeListener = _onPlayTimeListener;
        }
    }
    /***
     * 设置压缩/添加水印的监听器
     * @param _listener
     */
    public void setOnLanSongSDKCompressListener(OnLanSongSDKCompressListener _listener) {
        synchronized (this) {
            this._onCompressListener = _listener;
        }
    }

    /***
     * 合成完成后的监听器
     */
    public void setOnRecordCompletedListener(OnRecordCompletedListener _onRecordCompletedListener) {
        this._onRecordCompletedListener = _onRecordCompletedListener;
    }
    /***
     * 设置错误监听器
     */
    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener _onErrorListener) {
        this._onErrorListener = _onErrorListener;
    }
    /***
     * 设置录制进度的监听器
     */
    public void setOnRecordProgressListener(OnRecordProgressListener _onRecordProgressListener) {
        this._onRecordProgressListener = _onRecordProgressListener;
    }

    public static void emptyHook() {

    }

    public static void emptyAction() {

    }

    /***
     * 分发播放进度
     */
    public static void dispatchPlayProgress(LSOSegCompositionCallback callback) {
        if (callback._playTimeListener != null) {
            // A zero duration is replaced by 1,000,000 so the division below cannot fail, and the
            // replacement stays for later calls.
            if(callback.totalDuration==0){
                callback.totalDuration=1000000;
                LSOLog.e("json error. total Duration is zero");
            }
            // Computed in long arithmetic before the cast, so position 500,000 of 2,000,000 gives
            // 25; a position past the end is capped at 100.
            int position = (int)(callback.postion * 100 / callback.totalDuration);
            position = (position > 100) ? 100 : position;
            callback._playTimeListener.onLanSongSDKPlayProgress(callback.postion, position);
        }
    }

    public static void dispatchRecordCompleted(LSOSegCompositionCallback callback) {
        if (callback._onRecordCompletedListener != null) {
            callback._onRecordCompletedListener.onRecordCompleted(callback._resultPath);
        }
    }
    /**
     * Uses the same percentage rule as dispatchPlayProgress, but runs on the instance and reports
     * to the record-progress listener.
     */
    public final void dispatchRecordProgress() {
        if (_onRecordProgressListener != null) {
            if(totalDuration==0){
                totalDuration=1000000;
                LSOLog.e("json error. total Duration is zero");
            }
            int position = (int)(postion * 100 / totalDuration);
            position = (position > 100) ? 100 : position;
            _onRecordProgressListener.onRecordProgress(postion, position);
        }
    }

    /***
     * 发送错误消息, 错误码放在arg1中
     * @param errorCode
     */
    public final void sendMessageWithArg(int errorCode){
        if(_callbackHandler!=null){
            // The message is obtained from the handler itself, so it is delivered on that
            // handler's looper thread.
            Message msg=_callbackHandler.obtainMessage(308);
            msg.arg1=errorCode;
            _callbackHandler.sendMessage(msg);

        }else{
            LSOLog.w(" event handler is null. send message error.");
        }
    }


    public final void sendTimeChanged(long time){
        if(_callbackHandler!=null){
            postion = time;
            postion=time;
            // The position is clamped to totalDuration before posting, so a time of 12,000,000
            // against a 10,000,000 total is stored as 10,000,000 and reads as 100 percent; nothing
            // is stored when there is no handler.
            if(time>totalDuration){
                postion=totalDuration;
            }
            _callbackHandler.sendMessage(_callbackHandler.obtainMessage(306));
        }else{
            LSOLog.w(" event handler is null. send message error.");
        }
    }

    public final void sendPathMessage(String path){
        if(_callbackHandler!=null){
            // Message 307 carries no data, so the path is stored first and the receiving side
            // reads it from _resultPath.
            _resultPath=path;
            Message msg=_callbackHandler.obtainMessage(307);
            _callbackHandler.sendMessage(msg);
        }else{
            LSOLog.w(" event handler is null. send message error.");
        }
    }
    /***
     * 真正分发一个错误
     * @param arg1
     */
    public final void dispatchError(int arg1) {
        // Without an error listener the code is ignored.
        if (_onErrorListener != null) {
            _onErrorListener.onLanSongSDKError(arg1);
        }
    }

    @Override
    public void release() {

    }
}
