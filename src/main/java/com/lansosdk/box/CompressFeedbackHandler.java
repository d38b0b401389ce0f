/*
 * Passes compression events from a Looper to LSOCompressFeedback. Code 310 reports progress with
 * arg1 and arg2, code 311 reports completion, and any other code is ignored. Messages that arrive
 * after the weakly held target is collected are logged and dropped.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @hide
 */
public final class CompressFeedbackHandler extends Handler {

	public final WeakReference<LSOCompressFeedback> feedbackRef;

	public CompressFeedbackHandler(LSOCompressFeedback feedback, LSOCompressFeedback target, Looper looper) {
		super(looper);
		this.feedback = feedback;
		this.feedbackRef = new WeakReference<LSOCompressFeedback>(target);
	}

	@Override
	public final void handleMessage(Message message) {
		LSOCompressFeedback target = this.feedbackRef.get();
		if(target == null) {
			LSOLog.e(" unhandled events. error");
		} else {
			this.obtainMessage();
			switch(message.what) {
				case 310:
					LSOCompressFeedback.notifyCompressProgress(target, message.arg1, message.arg2);
					break;
				case 311:
					LSOCompressFeedback.notifyCompressCompleted(target);
			}
		}

	}
	public LSOCompressFeedback feedback;
}
