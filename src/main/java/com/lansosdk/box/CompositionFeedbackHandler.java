/*
 * Forwards events for LSOCompositionFeedback on the given looper. Each message.what value selects
 * one notify method; arg1 and arg2 are passed only for add-video progress, and arg1 only for
 * errors. The target is held through a WeakReference, while the feedback field keeps a strong
 * reference to the first constructor argument.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @hide
 */
public final class CompositionFeedbackHandler extends Handler {

	public final WeakReference<LSOCompositionFeedback> feedbackRef;

	public CompositionFeedbackHandler(LSOCompositionFeedback feedback, LSOCompositionFeedback target, Looper looper) {
		super(looper);
		this.feedback = feedback;
		this.feedbackRef = new WeakReference<LSOCompositionFeedback>(target);
	}

	@Override
	public final void handleMessage(Message message) {
		// Once the target has been garbage-collected, every message is logged and dropped.
		LSOCompositionFeedback target = this.feedbackRef.get();
		if(target == null) {
			LSOLog.e(" unhandled events. error");
		} else {
			this.obtainMessage();
			// Values with no case, such as 310 and 311, are ignored.
			switch(message.what) {
			case 302:
				LSOCompositionFeedback.notifyAddVideoProgress(target, message.arg1, message.arg2);
				break;
			case 303:
				LSOCompositionFeedback.notifyAddVideoCompleted(target);
				break;
			case 304:
				LSOCompositionFeedback.notifyPlayProgress(target);
				break;
			case 305:
				LSOCompositionFeedback.notifyPlayCompleted(target);
				break;
			case 306:
				// Codes 306 and 320 both call notifyRenderDone, which takes no target.
				LSOCompositionFeedback.notifyRenderDone();
				break;
			case 307:
				LSOCompositionFeedback.notifyExportCompleted(target);
				break;
			case 308:
				target.notifyError(message.arg1);
				break;
			case 309:
				LSOCompositionFeedback.notifyTimeChanged(target);
				break;
			case 312:
				LSOCompositionFeedback.notifyAddEffectCompleted(target);
				break;
			case 313:
				LSOCompositionFeedback.notifyUserSelected(target);
				break;
			case 314:
				LSOCompositionFeedback.notifyDurationChanged(target);
				break;
			case 315:
				LSOCompositionFeedback.notifyLayerTouchDown(target);
				break;
			case 316:
				LSOCompositionFeedback.notifyLayerTouchMove(target);
				break;
			case 317:
				LSOCompositionFeedback.notifyLayerTouchScale(target);
				break;
			case 318:
				LSOCompositionFeedback.notifyLayerTouchRotate(target);
				break;
			case 319:
				LSOCompositionFeedback.notifyLayerTouchUp(target);
				break;
			case 320:
				LSOCompositionFeedback.notifyRenderDone();
				}
		}

	}

	public LSOCompositionFeedback feedback;
}
