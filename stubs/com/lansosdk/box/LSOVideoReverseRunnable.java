// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the video reverse job, seen only by AudioReverseTask.
package com.lansosdk.box;

import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.List;

public class LSOVideoReverseRunnable {
    public final MediaInfo2 source;
    public final VideoEditor editor = new VideoEditor();
    public final List<String> resultList = new ArrayList<>();
    public AudioPathResolver audioResolver;
    public String audioPath;
    public boolean audioDone = false;

    public LSOVideoReverseRunnable(String videoPath) {
        source = new MediaInfo2(videoPath);
    }

    public static void setAudioResolver(LSOVideoReverseRunnable runnable, AudioPathResolver resolver) {
        runnable.audioResolver = resolver;
    }

    public static VideoEditor getEditor(LSOVideoReverseRunnable runnable) {
        return runnable.editor;
    }

    public static MediaInfo2 getSource(LSOVideoReverseRunnable runnable) {
        return runnable.source;
    }

    public static void setAudioPath(LSOVideoReverseRunnable runnable, String path) {
        runnable.audioPath = path;
    }

    public static String getResult(LSOVideoReverseRunnable runnable) {
        return runnable.audioPath;
    }

    public static synchronized void notifyAudioDone(LSOVideoReverseRunnable runnable) {
        runnable.audioDone = true;
    }
}
