/*
 * Relays compression progress and completion from a worker thread to an
 * OnLanSongSDKCompressListener. Each send method posts a numeric message to a handler bound to the
 * creating thread's Looper, or to the main Looper as a fallback. The static notify methods call
 * compressListener only when one is set, and the progress callback reports the total stored in
 * compressTotal.
 */
package com.lansosdk.box;

import android.os.Looper;
import android.os.Message;

public class LSOCompressFeedback extends LSOObject {

    public OnLanSongSDKCompressListener compressListener;

    /**
     * Starts at 0 and becomes 1 after the first sendCompressProgress call.
     */
    public int compressTotal;

    /**
     * 接收工作线程发来的消息, 在创建本对象的线程(或主线程)里处理。
     */
    public CompressFeedbackHandler eventHandler;

    public LSOCompressFeedback() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            eventHandler = new CompressFeedbackHandler(this, this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            eventHandler = new CompressFeedbackHandler(this, this, looper);
        } else {
            LSOLog.e("Unable to obtain the thread Looper, may not be able to send listener;");
            eventHandler = null;
        }
    }

    @Override
    public void release() {

    }

    public void setOnLanSongSDKCompressListener(OnLanSongSDKCompressListener layerListener) {
        synchronized (this) {
            this.compressListener=layerListener;
        }
    }

    public final void sendCompressCompleted() {
        if (eventHandler != null) {
            Message msg = eventHandler.obtainMessage(311);
            eventHandler.sendMessage(msg);
        } else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }

    public static void notifyCompressCompleted(LSOCompressFeedback compositionFeedback) {
        if (compositionFeedback.compressListener != null) {
            compositionFeedback.compressListener.onCompressCompleted();
        }
    }

    /**
     * The position goes in arg1, and both arg2 and compressTotal are always set to 1.
     */
    public final void sendCompressProgress(int curPos) {
        this.compressTotal = 1;

        if (eventHandler != null) {
            Message msg = eventHandler.obtainMessage(310);
            msg.arg1 = curPos;
            msg.arg2 = 1;
            eventHandler.sendMessage(msg);
        } else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }

    /**
     * Reports the caller's index and position with compressTotal, which is 0 if no progress was
     * ever sent.
     */
    public static void notifyCompressProgress(LSOCompressFeedback compositionFeedback, int curIndex, int curPos) {
        if (compositionFeedback.compressListener != null) {
            compositionFeedback.compressListener.onCompressProgress(curIndex, curPos, compositionFeedback.compressTotal);
        }
    }

}
