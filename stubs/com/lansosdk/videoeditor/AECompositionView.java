// Stand-in for the video SDK's AE composition view (a renderer is not rebuilt): plays its clock; exports the template's materials into a real mp4 (ffmpeg).
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;

import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.box.LSOAudioAsset;
import com.lansosdk.box.LSOLog;
import com.lansosdk.box.MediaInfo2;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKRenderProgressListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AECompositionView extends CompositionPreviewView {
    public String backgroundPath;
    public final List<LSOAeDrawable> drawables = new ArrayList<>();
    public final List<String> mvColorPaths = new ArrayList<>();
    /** the longest of the background/MV videos, probed once after they change (-1: not yet) */
    public long videosDurationUs = -1;
    public String audioPath;
    public OnLanSongSDKErrorListener errorListener;
    public OnLanSongSDKRenderProgressListener renderProgressListener;
    public OnLanSongSDKProgressListener progressListener;
    public OnLanSongSDKExportProgressListener exportProgressListener;
    public OnLanSongSDKCompletedListener completedListener;

    public AECompositionView(Context context) {
        super(context);
    }

    public AECompositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void printDrawableInfo(LSOAeDrawable drawable) {
        if (drawable != null) {
            LSOLog.d("AE json " + drawable.jsonPath + ": " + drawable.getJsonWidth() + "x" + drawable.getJsonHeight()
                    + ", " + drawable.getDurationUS() + " us, texts " + drawable.getJsonTexts().size());
        }
    }

    public void setDrawPadSize(final int width, final int height, final onDrawPadSizeChangedListener listener) {
        setCompositionSize(width, height, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSizeChanged(width, height);
                }
            }
        });
    }

    /** the background picture or video */
    public void addFirstLayer(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("background not found: " + path);
        }
        backgroundPath = path;
        videosDurationUs = -1;
    }

    public void addSecondLayer(LSOAeDrawable drawable) {
        drawables.add(drawable);
    }

    public void addForthLayer(LSOAeDrawable drawable) {
        drawables.add(drawable);
    }

    /** an MV: colour video and its mask */
    public void addThirdLayer(String colorPath, String maskPath) {
        // Both addThirdLayer and addFifthLayer ignore the mask path and keep only the colour
        // video, so an MV here has no transparency; the SDK uses the mask video to cut out the
        // colour video.
        mvColorPaths.add(colorPath);
        videosDurationUs = -1;
    }

    public void addFifthLayer(String colorPath, String maskPath) {
        mvColorPaths.add(colorPath);
        videosDurationUs = -1;
    }

    public void addAeModuleAudio(LSOAudioAsset audioAsset) {
        audioPath = audioAsset == null ? null : audioAsset.getAudioPath();
    }

    public void setPreviewLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLanSongSDKRenderProgressListener(OnLanSongSDKRenderProgressListener listener) {
        renderProgressListener = listener;
    }

    public void setOnLanSongSDKProgressListener(OnLanSongSDKProgressListener listener) {
        progressListener = listener;
    }

    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener listener) {
        exportProgressListener = listener;
    }

    public void setOnLanSongSDKCompletedListener(OnLanSongSDKCompletedListener listener) {
        completedListener = listener;
    }

    /** the longest of the templates, or of the background/MV videos when there is none */
    public long getAeDurationUs() {
        long durationUs = 0;
        for (LSOAeDrawable drawable : drawables) {
            durationUs = Math.max(durationUs, drawable.getDurationUS());
        }
        if (durationUs == 0 && videosDurationUs < 0) {
            List<String> videos = new ArrayList<>(mvColorPaths);
            videos.add(backgroundPath);
            videosDurationUs = 0;
            for (String path : videos) {
                MediaInfo2 info = new MediaInfo2(path);
                if (path != null && info.prepare() && !info.isImage()) {
                    videosDurationUs = Math.max(videosDurationUs, info.getDurationUs());
                }
            }
        }
        return durationUs == 0 ? videosDurationUs : durationUs;
    }

    @Override
    public long getCompositionDurationUs() {
        return getAeDurationUs();
    }

    /** Starts the preview; the layers "render" first, reported through the render listener. */
    public boolean startPreview() {
        if (!isLayoutValid() || (drawables.isEmpty() && backgroundPath == null && mvColorPaths.isEmpty())) {
            return false;
        }
        positionUs = 0;
        running = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running && exportEditor == null && renderProgressListener != null) {
                    renderProgressListener.onLanSongSDKRenderProgress(getAeDurationUs(), 100);
                }
            }
        });
        startPlay();
        return true;
    }

    public void pausePreview() {
        pausePlay();
    }

    public void resumePreview() {
        resumePlay();
    }

    /** the replaced pictures and videos of the templates, else the background, else the MVs */
    public List<String> getMaterials() {
        List<String> materials = new ArrayList<>();
        for (LSOAeDrawable drawable : drawables) {
            materials.addAll(drawable.getReplacedPaths());
        }
        if (materials.isEmpty() && backgroundPath != null) {
            materials.add(backgroundPath);
        }
        if (materials.isEmpty()) {
            materials.addAll(mvColorPaths);
        }
        return materials;
    }

    public boolean startExport() {
        // The export receives only the material paths, the size and the audio, never the
        // drawables, so the template's animation and texts do not reach the file; the SDK's export
        // renders the composition into it.
        return startExportOf(getMaterials(), compositionWidth, compositionHeight, audioPath);
    }

    /** Stops and drops the layers, so a new preview or export starts from the layers it is given. */
    public void cancel() {
        release();
    }

    public void release() {
        stopAll();
        drawables.clear();
        mvColorPaths.clear();
        backgroundPath = null;
        videosDurationUs = -1;
        audioPath = null;
    }

    @Override
    public void onPlayProgress(long ptsUs, int percent) {
        if (progressListener != null) {
            progressListener.onLanSongSDKProgress(ptsUs, percent);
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
        if (completedListener != null) {
            completedListener.onLanSongSDKCompleted(path);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (errorListener != null) {
            errorListener.onLanSongSDKError(errorCode);
        }
    }
}
