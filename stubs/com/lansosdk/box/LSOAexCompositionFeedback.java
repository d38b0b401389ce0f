// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the aex player's listener hub; AexCompositionFeedbackHandler dispatches to it.
package com.lansosdk.box;

public class LSOAexCompositionFeedback {
    public OnAexJsonPrepareListener prepareListener;
    public OnLanSongSDKPlayProgressListener playProgressListener;
    public OnLanSongSDKPlayCompletedListener playCompletedListener;
    public OnLanSongSDKErrorListener errorListener;
    public OnLanSongSDKTimeChangedListener timeChangedListener;
    public OnLanSongSDKCompressListener compressListener;
    public OnLanSongSDKExportCompletedListener exportCompletedListener;
    public OnLanSongSDKCompDurationChangedListener durationListener;
    public OnLanSongSDKUserSelectedLayerListener selectedListener;
    public long currentTimeUs, durationUs = 1;
    public String exportPath;

    public static void notifyReady(LSOAexCompositionFeedback feedback) {
        if (feedback.prepareListener != null) {
            feedback.prepareListener.onPrepared(true, null);
        }
    }

    public static void notifyPlayProgress(LSOAexCompositionFeedback feedback) {
        if (feedback.playProgressListener != null) {
            feedback.playProgressListener.onLanSongSDKPlayProgress(feedback.currentTimeUs, feedback.percent());
        }
    }

    public static void notifyPlayCompleted(LSOAexCompositionFeedback feedback) {
        if (feedback.playCompletedListener != null) {
            feedback.playCompletedListener.onLanSongSDKPlayCompleted();
        }
    }

    public static void notifyTimeChanged(LSOAexCompositionFeedback feedback) {
        if (feedback.timeChangedListener != null) {
            feedback.timeChangedListener.onLanSongSDKTimeChanged(feedback.currentTimeUs, feedback.percent());
        }
    }

    public static void notifyProgress(LSOAexCompositionFeedback feedback, int percent, int index) {
        if (feedback.compressListener != null) {
            feedback.compressListener.onCompressProgress(percent, index, 1);
        }
    }

    public static void notifyExportCompleted(LSOAexCompositionFeedback feedback) {
        if (feedback.exportCompletedListener != null) {
            feedback.exportCompletedListener.onLanSongSDKExportCompleted(feedback.exportPath);
        }
    }

    public static void notifyDurationChanged(LSOAexCompositionFeedback feedback) {
        if (feedback.durationListener != null) {
            feedback.durationListener.onLanSongSDKDurationChanged(feedback.durationUs);
        }
    }

    public static void notifyLayerSelected(LSOAexCompositionFeedback feedback, int index) {
        if (feedback.selectedListener != null) {
            feedback.selectedListener.onCancel();
        }
    }

    public void notifyError(int errorCode) {
        if (errorListener != null) {
            errorListener.onLanSongSDKError(errorCode);
        }
    }

    public void onRenderFinished() {
        if (compressListener != null) {
            compressListener.onCompressCompleted();
        }
    }

    public int percent() {
        return (int) Math.min(100, currentTimeUs * 100 / Math.max(1, durationUs));
    }
}
