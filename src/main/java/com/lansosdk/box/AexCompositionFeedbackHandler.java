/*
 * Delivers composition events on the looper passed to the constructor. handleMessage reads
 * message.what and calls the matching notify method of LSOAexCompositionFeedback, passing the
 * weakly held target and, for a few codes, message.arg1 and arg2. The feedback field keeps a
 * strong reference to the first constructor argument, while events go to the second.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @hide
 */
public final class AexCompositionFeedbackHandler extends Handler {

	public final WeakReference<LSOAexCompositionFeedback> feedbackRef;

	public AexCompositionFeedbackHandler(LSOAexCompositionFeedback feedback, LSOAexCompositionFeedback target, Looper looper) {
		super(looper);
		this.feedback = feedback;
		this.feedbackRef = new WeakReference<LSOAexCompositionFeedback>(target);
	}

	@Override
	public final void handleMessage(Message message) {
		// The target is held weakly, so once it has been garbage-collected every message is logged
		// as unhandled and dropped.
		LSOAexCompositionFeedback target = this.feedbackRef.get();
		if(target == null) {
			LSOLog.e(" unhandled events. error");
		} else {
			this.obtainMessage();
			// Codes missing from the switch, such as 312 or 314, match no case and cause no call.
			switch(message.what) {
				case 304:
					LSOAexCompositionFeedback.notifyReady(target);
					break;
				case 305:
					LSOAexCompositionFeedback.notifyPlayProgress(target);
					break;
				case 306:
					target.onRenderFinished();
					break;
				case 307:
					LSOAexCompositionFeedback.notifyPlayCompleted(target);
					break;
				case 308:
					target.notifyError(message.arg1);
					break;
				case 309:
					LSOAexCompositionFeedback.notifyTimeChanged(target);
					break;
				case 310:
					LSOAexCompositionFeedback.notifyProgress(target, message.arg1, message.arg2);
					break;
				case 311:
					LSOAexCompositionFeedback.notifyExportCompleted(target);
					break;
				case 313:
					LSOAexCompositionFeedback.notifyDurationChanged(target);
					break;
				case 315:
					LSOAexCompositionFeedback.notifyLayerSelected(target, message.arg1);
			}
		}

	}

	public LSOAexCompositionFeedback feedback;
}
