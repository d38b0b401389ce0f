/*
 * Delivers Handler messages to a BaseHandlerACActivity through a weak reference, so queued
 * messages do not keep the activity alive. The activity is expected to pass its lifecycle
 * callbacks to onResume, onPause, onStop and onDestory, which only record mState. handleMessage
 * drops a message once the activity has been collected or mState is DESTORYED.
 */
package com.evtatro.sdk.payment;

import android.os.Handler;
import android.os.Message;

import com.app.aereplace.LogUtils;
import com.nil.sdk.utils.Spu;

import java.lang.ref.WeakReference;

/**
 * 窗口安全的Handler，解决 handler内存泄露问题
 */
public class ActivitySafeHandler extends Handler {
    public static final String TAG=ActivitySafeHandler.class.getSimpleName();
    public WeakReference<BaseHandlerACActivity> weakReferenceHandler;//弱引用

    public ActivityState mState = ActivityState.CREATED;

    public ActivitySafeHandler(BaseHandlerACActivity activity) {
        weakReferenceHandler = new WeakReference<BaseHandlerACActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseHandlerACActivity activity = weakReferenceHandler.get();
        // Paused and stopped states still deliver; only DESTORYED or a cleared reference drops the
        // message, and a later onResume would allow delivery again.
        if (null != activity && mState != ActivityState.DESTORYED) {
            activity.processUIMessage(msg);
        }
    }

    public enum ActivityState {
        CREATED,RESUMED, PAUSED, STOPED, DESTORYED
    }

    public void onDestory() {
        if(Spu.isLogEnabled(TAG))LogUtils.log(TAG,"onDestory...");
        mState = ActivityState.DESTORYED;
    }

    public void onPause() {
        if(Spu.isLogEnabled(TAG))LogUtils.log(TAG,"onPause...");
        mState = ActivityState.PAUSED;
    }

    public void onResume() {
        if(Spu.isLogEnabled(TAG))LogUtils.log(TAG,"onResume...");
        mState = ActivityState.RESUMED;
    }

    public void onStop() {
        if(Spu.isLogEnabled(TAG))LogUtils.log(TAG,"onStop...");
        mState = ActivityState.STOPED;
    }
}
