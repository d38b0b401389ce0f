/*
 * Cuts a time range out of an audio file with the SDK's VideoEditor and describes the written file
 * as a new VoiceBean. A lazily made singleton holds one Cutter; cut runs cutNow on a fresh thread,
 * and both progress and the outcome are posted through the Cutter's main-thread Handler, so the
 * CutCallback runs on the main thread.
 */
package com.app.aereplace;

import android.os.Handler;
import android.os.Looper;

import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.valsavia.xmb_ae.bean.VoiceBean;

import java.io.File;

/**
 * Cuts a piece out of a music file through the SDK's VideoEditor.
 */
public class CutterManager {
    public static CutterManager instance;
    public final Cutter cutter = new Cutter();

    public static synchronized CutterManager getInstance() {
        if (instance == null) {
            instance = new CutterManager();
        }
        return instance;
    }

    public Cutter getCutter() {
        return cutter;
    }

    public static class Cutter {
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Writes startSec to endSec of the music to outPath off the main thread; the callback, on
         * the main thread, gets code 0 and the cut music, or -1 and null.
         */
        public void cut(final VoiceBean src, final String outPath, final float startSec, final float endSec, final CutCallback callback) {
            // Each call starts its own thread; an exception from cutNow is printed and ends like
            // any failure, with code -1 and a null bean.
            new Thread() {
                @Override
                public void run() {
                    VoiceBean result = null;
                    try {
                        result = cutNow(src, outPath, startSec, endSec, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final VoiceBean cut = result;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(cut != null ? 0 : -1, cut);
                        }
                    });
                }
            }.start();
        }

        public final VoiceBean cutNow(VoiceBean src, String outPath, float startSec, float endSec, final CutCallback callback) {
            // Rejects a null source, a missing source file, or a range that is empty or reversed,
            // such as 10 to 10 seconds.
            if (src == null || !FileUtils.exists(src.url) || endSec <= startSec) return null;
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
            // The editor takes a start and a length: 12.5 to 20 seconds becomes start 12.5, length
            // 7.5.
            String cutPath = editor.executeCutAudio(src.url, outPath, startSec, endSec - startSec);
            if (!FileUtils.exists(cutPath)) return null;
            File out = new File(cutPath);
            // Tags are copied from the source, while size, path and file name come from the
            // written file; 7.5 seconds gives a duration of 7500 ms.
            return new VoiceBean(src.firstLetter, FileUtils.formatFileSize(out), out.getAbsolutePath(),
                    (long) ((endSec - startSec) * 1000), src.album, src.name, src.artist, src.format,
                    out.getName(), src.year, src.remark);
        }
    }
}
