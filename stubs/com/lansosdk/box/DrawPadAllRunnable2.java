// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): puts an audio track under a video (ffmpeg).
package com.lansosdk.box;

import com.lansosdk.videoeditor.VideoEditor;

public class DrawPadAllRunnable2 {
    public static boolean mergeAudioVideo(String videoPath, String audioPath, String outputPath) {
        if (videoPath == null || audioPath == null || outputPath == null) {
            return false;
        }
        String[] args = {"-i", videoPath, "-i", audioPath, "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy",
                "-c:a", "aac", "-shortest", "-f", "mp4", outputPath};
        return new VideoEditor().executeVideoEditor(args) == 0;
    }
}
