// Stand-in for the video SDK's preview views (a renderer is not rebuilt): a plain view with a play clock and an ffmpeg export.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Shows nothing of the composition; it runs its time line on a clock, reporting it every
 * 100 ms on the main thread, and its export makes a real mp4 from the inputs with ffmpeg.
 */
public abstract class CompositionPreviewView extends FrameLayout {
    public static final long TICK_MS = 100;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int compositionWidth, compositionHeight;
    public long positionUs = 0;
    public boolean running = false;
    public boolean playing = false;
    public boolean looping = false;
    public long lastTickMs;
    public VideoEditor exportEditor;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            positionUs += (now - lastTickMs) * 1000;
            lastTickMs = now;
            long durationUs = getCompositionDurationUs();
            if (positionUs >= durationUs) {
                positionUs = durationUs;
                onPlayProgress(positionUs, 100);
                if (looping) {
                    positionUs = 0;
                } else {
                    playing = false;
                    onPlayCompleted();
                    return;
                }
            } else {
                onPlayProgress(positionUs, percentOf(positionUs, durationUs));
            }
            mainHandler.postDelayed(this, TICK_MS);
        }
    };

    public CompositionPreviewView(Context context) {
        super(context);
    }

    public CompositionPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract long getCompositionDurationUs();

    public abstract void onPlayProgress(long ptsUs, int percent);

    public void onPlayCompleted() { }

    public abstract void onExportProgress(long ptsUs, int percent);

    public abstract void onExportCompleted(String path);

    public abstract void onError(int errorCode);

    /** Sets the composition's size; the listener hears of it on the main thread. */
    public void setCompositionSize(int width, int height, Runnable whenReady) {
        compositionWidth = width;
        compositionHeight = height;
        mainHandler.post(whenReady);
    }

    public boolean isLayoutValid() {
        return compositionWidth > 0 && compositionHeight > 0;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        running = true;
        resumePlay();
    }

    /** plays on; not while an export runs */
    public void resumePlay() {
        if (running && !playing && exportEditor == null) {
            playing = true;
            lastTickMs = SystemClock.uptimeMillis();
            mainHandler.postDelayed(tick, TICK_MS);
        }
    }

    public void pausePlay() {
        playing = false;
        mainHandler.removeCallbacks(tick);
    }

    public void seekTo(long timeUs) {
        positionUs = Math.max(0, Math.min(timeUs, getCompositionDurationUs()));
    }

    /** Ends playing and any export. */
    public void stopAll() {
        pausePlay();
        running = false;
        if (exportEditor != null) {
            exportEditor.cancel();
            exportEditor = null;
        }
    }

    /** Makes the mp4 off the main thread; progress, the path or an error come back on it. */
    public boolean startExportOf(final List<String> materials, final int width, final int height, final String audioPath) {
        if (width <= 0 || height <= 0 || exportEditor != null) {
            return false;
        }
        pausePlay();
        running = true;
        final long durationUs = getCompositionDurationUs();
        final VideoEditor editor = new VideoEditor();
        exportEditor = editor;
        editor.setOnProgressListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                if (exportEditor == editor) {
                    onExportProgress(durationUs * percent / 100, percent);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = editor.executeComposeVideo(materials, width, height, durationUs, audioPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exportEditor != editor) {
                            return;
                        }
                        exportEditor = null;
                        running = false;
                        if (path != null) {
                            onExportCompleted(path);
                        } else {
                            onError(-1);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pausePlay();
    }

    public static int percentOf(long positionUs, long durationUs) {
        return durationUs <= 0 ? 100 : (int) Math.min(100, positionUs * 100 / durationUs);
    }
}
