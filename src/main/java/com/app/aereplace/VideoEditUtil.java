package com.app.aereplace;

import com.lansosdk.videoeditor.VideoEditor;

/**
 * The edit tools' operations on a video through the SDK's VideoEditor; each returns the path of
 * the file it wrote, or null when the edit failed.
 */
public class VideoEditUtil {

    /**
     * Keeps beginMs to endMs of the video.
     */
    public static String trim(VideoEditor editor, String src, float beginMs, float endMs) {
        if (endMs <= beginMs) return null;
        return editor.executeCutVideo(src, beginMs / 1000f, (endMs - beginMs) / 1000f);
    }

    public static String scale(VideoEditor editor, String src, int width, int height) {
        if (width <= 0 || height <= 0) return null;
        return editor.executeScaleVideoFrame(src, width, height);
    }

    /**
     * The video with the given music as its sound.
     */
    public static String addAudio(VideoEditor editor, String src, String audio) {
        if (!FileUtils.exists(audio)) return null;
        return editor.executeVideoMergeAudio(src, audio);
    }

    /**
     * The logo picture scaled to width x height and laid over the video at x,y.
     */
    public static String addLogo(VideoEditor editor, String src, String logo, int x, int y, int width, int height) {
        if (!FileUtils.exists(logo)) return null;
        return editor.executeOverLayVideoFrame(src, logo, x, y, width, height);
    }

    /**
     * The video's sound track as an audio file.
     */
    public static String extractAudio(VideoEditor editor, String src) {
        return editor.executeGetAudioTrack(src);
    }

    /**
     * The videos one after another, in the given order.
     */
    public static String merge(VideoEditor editor, String[] videos) {
        if (videos == null || videos.length == 0) return null;
        return editor.executeConcatMP4(videos);
    }

    /**
     * Keeps only the width x height region at x,y.
     */
    public static String crop(VideoEditor editor, String src, int width, int height, int x, int y) {
        if (width <= 0 || height <= 0) return null;
        return editor.executeCropVideoFrame(src, width, height, x, y);
    }

    /**
     * Blurs out the width x height region at x,y, e.g. a watermark.
     */
    public static String cut(VideoEditor editor, String src, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) return null;
        return editor.executeDeleteLogo(src, x, y, width, height);
    }

    /**
     * Re-encodes at rate times the video's bit rate (0.3 to 0.7 from the screen).
     */
    public static String compress(VideoEditor editor, String src, float rate) {
        return editor.executeVideoCompress(src, rate);
    }
}
