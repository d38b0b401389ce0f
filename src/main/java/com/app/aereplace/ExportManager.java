/*
 * Merges an audio track into an exported MP4 with the SDK's VideoEditor, on a fresh thread per
 * call. Progress and the outcome are posted to the main thread through a shared Handler, and
 * onSuccess is always called: with the merged file, or with the untouched input path when merging
 * threw or left no file.
 */
package com.app.aereplace;

import android.os.Handler;
import android.os.Looper;

import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;

/**
 * Puts the chosen music into an exported template video through the SDK's VideoEditor.
 */
public class ExportManager {
    public static ExportManager instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so concurrent first calls still make only one instance.
     */
    public static synchronized ExportManager getInstance() {
        if (instance == null) {
            instance = new ExportManager();
        }
        return instance;
    }

    /**
     * Off the main thread; progress and the result reach the callback on the main thread. When
     * the music cannot be merged, the export is handed over as it is.
     */
    public void export(final String mp4Path, final String audioPath, final ExportCallback callback) {
        new Thread() {
            @Override
            public void run() {
                String merged = null;
                try {
                    VideoEditor editor = new VideoEditor();
                    editor.setOnProgressListener(new onVideoEditorProgressListener() {
                        @Override
                        public void onProgress(VideoEditor v, final int percent) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(percent, 100);
                                }
                            });
                        }
                    });
                    // An exception here leaves merged null, which the existence check below treats
                    // like a missing output.
                    merged = editor.executeVideoMergeAudio(mp4Path, audioPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // FileUtils.exists is also false for a null or empty path, so a failed merge and
                // an exception both fall back to mp4Path.
                if (!FileUtils.exists(merged)) {
                    LogUtils.warn("ExportManager", "music not merged, exporting " + mp4Path + " as it is");
                    merged = mp4Path;
                }
                final String result = merged;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        }.start();
    }
}
