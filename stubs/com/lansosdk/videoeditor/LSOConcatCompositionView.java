// Stand-in for the video SDK's concat composition view (a renderer is not rebuilt): loads the videos as layers with real thumbnails and plays its clock.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;

import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOConcatVideoLayer;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOVideoAsset;
import com.lansosdk.box.OnLanSongSDKAddVideoProgressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;

import java.util.ArrayList;
import java.util.List;

public class LSOConcatCompositionView extends CompositionPreviewView {
    public interface OnCompositionSizeReadyListener {
        void onSizeReady();
    }

    public final List<LSOLayer> layers = new ArrayList<>();
    public long durationUs = 0;
    public OnLanSongSDKErrorListener errorListener;
    public OnLanSongSDKPlayProgressListener playProgressListener;

    public LSOConcatCompositionView(Context context) {
        super(context);
    }

    public LSOConcatCompositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompositionSizeAsync(int width, int height, final OnCompositionSizeReadyListener listener) {
        requestLayout();
        setCompositionSize(width, height, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSizeReady();
                }
            }
        });
    }

    /** The view takes the composition's size once it is set, as the SDK's preview does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (compositionWidth > 0 && compositionHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(compositionWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(compositionHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener listener) {
        playProgressListener = listener;
    }

    /**
     * Adds the videos one after the other, making their thumbnails; call it off the main thread.
     * Progress and the new layers come to the listener on the main thread.
     */
    public void addConcatLayerListAsync(List<LSOAsset> assets, final OnLanSongSDKAddVideoProgressListener listener) {
        final List<LSOLayer> added = new ArrayList<>();
        for (int i = 0; i < assets.size(); i++) {
            if (assets.get(i) instanceof LSOVideoAsset) {
                LSOConcatVideoLayer layer = new LSOConcatVideoLayer((LSOVideoAsset) assets.get(i), compositionWidth, compositionHeight);
                layer.setPlaybackStart(durationUs);
                layer.getDisplayThumbnailList();
                durationUs += layer.getDisplayDurationUs();
                added.add(layer);
            }
            final int index = i;
            final int total = assets.size();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAddVideoProgress((index + 1) * 100 / total, index, total);
                    }
                }
            });
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                layers.addAll(added);
                if (listener != null) {
                    listener.onAddVideoCompleted(added, !added.isEmpty());
                }
            }
        });
    }

    @Override
    public long getCompositionDurationUs() {
        return durationUs;
    }

    public boolean startPreview() {
        if (layers.isEmpty()) {
            return false;
        }
        if (positionUs >= durationUs) {
            positionUs = 0;
        }
        startPlay();
        return true;
    }

    public void pause() {
        pausePlay();
    }

    public void seekToTimeUs(long timeUs) {
        seekTo(timeUs);
        onPlayProgress(positionUs, percentOf(positionUs, durationUs));
    }

    @Override
    public void onPlayProgress(long ptsUs, int percent) {
        if (playProgressListener != null) {
            playProgressListener.onLanSongSDKPlayProgress(ptsUs, percent);
        }
    }

    @Override
    public void onExportProgress(long ptsUs, int percent) { }

    @Override
    public void onExportCompleted(String path) { }

    @Override
    public void onError(int errorCode) {
        if (errorListener != null) {
            errorListener.onLanSongSDKError(errorCode);
        }
    }
}
