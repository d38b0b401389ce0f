// Stand-in for the video SDK's aex player view (a renderer is not rebuilt): plays its clock and audio; exports the slots' materials into a real mp4 (ffmpeg).
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;

import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.MediaInfo2;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;

import java.util.ArrayList;
import java.util.List;

public class LSOAexPlayerView extends CompositionPreviewView {
    public interface OnSizeReadyListener {
        void onSizeReady();
    }

    public LSOAexModule module;
    public final List<LSOAudioLayer> audioLayers = new ArrayList<>();
    public OnLanSongSDKPlayProgressListener playProgressListener;
    public OnLanSongSDKPlayCompletedListener playCompletedListener;
    public OnLanSongSDKErrorListener errorListener;
    public OnLanSongSDKCompressListener compressListener;
    public OnLanSongSDKExportProgressListener exportProgressListener;
    public OnLanSongSDKExportCompletedListener exportCompletedListener;

    public LSOAexPlayerView(Context context) {
        super(context);
    }

    public LSOAexPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAexPlayerViewSizeAsync(int width, int height, final OnSizeReadyListener listener) {
        setCompositionSize(width, height, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSizeReady();
                }
            }
        });
    }

    public void addAeModule(LSOAexModule module) {
        this.module = module;
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener listener) {
        playProgressListener = listener;
    }

    public void setOnLanSongSDKPlayCompletedListener(OnLanSongSDKPlayCompletedListener listener) {
        playCompletedListener = listener;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLanSongSDKCompressListener(OnLanSongSDKCompressListener listener) {
        compressListener = listener;
    }

    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener listener) {
        exportProgressListener = listener;
    }

    public void setOnLanSongSDKExportCompletedListener(OnLanSongSDKExportCompletedListener listener) {
        exportCompletedListener = listener;
    }

    /** an audio file under the composition from startUs on; null when it has no sound */
    public LSOAudioLayer addAudioLayer(String audioPath, long startUs) {
        MediaInfo2 info = new MediaInfo2(audioPath);
        if (!info.prepare() || !info.hasAudio()) {
            return null;
        }
        LSOAudioLayer layer = new LSOAudioLayer(audioPath, info.getDurationUs(), !playing);
        layer.setStartTimeOfComp(startUs);
        audioLayers.add(layer);
        return layer;
    }

    public void removeAudioLayerAsync(final LSOAudioLayer layer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (audioLayers.remove(layer)) {
                    layer.release();
                }
            }
        });
    }

    @Override
    public long getCompositionDurationUs() {
        return module == null ? 0 : module.getDurationUs();
    }

    /**
     * Prepares the slots' materials, reported through the compress listener, and plays. With
     * exportAfter the caller goes on to startExport once the materials are ready.
     */
    public void startPreview(boolean exportAfter) {
        if (module == null || !isLayoutValid()) {
            onError(-1);
            return;
        }
        positionUs = 0;
        running = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running && compressListener != null) {
                    compressListener.onCompressProgress(100, 1, 1);
                    compressListener.onCompressCompleted();
                }
            }
        });
        startPlay();
    }

    public void seekToTimeUs(long timeUs) {
        seekTo(timeUs);
    }

    public void pause() {
        pausePlay();
        for (LSOAudioLayer layer : audioLayers) {
            layer.pause();
        }
    }

    public void resume() {
        resumePlay();
    }

    /** the filled slots' files, else the template's background video */
    public List<String> getMaterials() {
        List<String> materials = new ArrayList<>();
        for (LSOAexImage image : module.getAexImageList()) {
            if (image.getUpdatePath() != null) {
                materials.add(image.getUpdatePath());
            }
        }
        if (materials.isEmpty() && module.backgroundVideoPath != null) {
            materials.add(module.backgroundVideoPath);
        }
        return materials;
    }

    public void startExport(int width, int height) {
        if (module == null) {
            onError(-1);
            return;
        }
        String audioPath = audioLayers.isEmpty() ? null : audioLayers.get(audioLayers.size() - 1).getAudioFilePath();
        for (LSOAudioLayer layer : audioLayers) {
            layer.pause();
        }
        if (!startExportOf(getMaterials(), width, height, audioPath)) {
            onError(-1);
        }
    }

    public void release() {
        stopAll();
        for (LSOAudioLayer layer : audioLayers) {
            layer.release();
        }
        audioLayers.clear();
    }

    @Override
    public void onPlayProgress(long ptsUs, int percent) {
        for (LSOAudioLayer layer : audioLayers) {
            layer.updatePlayback(ptsUs);
        }
        if (playProgressListener != null) {
            playProgressListener.onLanSongSDKPlayProgress(ptsUs, percent);
        }
    }

    @Override
    public void onPlayCompleted() {
        for (LSOAudioLayer layer : audioLayers) {
            layer.pause();
        }
        if (playCompletedListener != null) {
            playCompletedListener.onLanSongSDKPlayCompleted();
        }
    }

    @Override
    public void onExportProgress(long ptsUs, int percent) {
        if (exportProgressListener != null) {
            exportProgressListener.onLanSongSDKExportProgress(ptsUs, percent);
        }
    }

    @Override
    public void onExportCompleted(String path) {
        if (exportCompletedListener != null) {
            exportCompletedListener.onLanSongSDKExportCompleted(path);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (errorListener != null) {
            errorListener.onLanSongSDKError(errorCode);
        }
    }
}
