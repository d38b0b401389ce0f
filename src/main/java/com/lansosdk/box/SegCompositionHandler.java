/*
 * Routes messages on a Looper to LSOSegCompositionCallback. Codes 304, 306, 307 and 308 reach the
 * weakly held target, with 308 also passing arg1, while 305 and 309 call static methods that take
 * no target. Other codes are ignored, and after the target is collected every message is logged
 * and dropped.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @hide
 */
public final class SegCompositionHandler extends Handler {

	public final WeakReference<LSOSegCompositionCallback> callbackRef;

	public SegCompositionHandler(LSOSegCompositionCallback callback, LSOSegCompositionCallback target, Looper looper) {
		super(looper);
		this.callback = callback;
		this.callbackRef = new WeakReference<LSOSegCompositionCallback>(target);
	}

	@Override
	public final void handleMessage(Message message) {
		LSOSegCompositionCallback target = this.callbackRef.get();
		if(target == null) {
			LSOLog.e(" unhandled events. error");
		} else {
			this.obtainMessage();
			switch(message.what) {
				case 304:
					LSOSegCompositionCallback.dispatchPlayProgress(target);
					break;
				case 305:
					LSOSegCompositionCallback.emptyAction();
					break;
				case 306:
					target.dispatchRecordProgress();
					break;
				case 307:
					LSOSegCompositionCallback.dispatchRecordCompleted(target);
					break;
				case 308:
					target.dispatchError(message.arg1);
					break;
				case 309:
					LSOSegCompositionCallback.emptyHook();
					break;
			}
		}

	}
	public LSOSegCompositionCallback callback;
}
