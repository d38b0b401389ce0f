// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): takes the sound of a media file out into a scratch file (ffmpeg).
package com.lansosdk.box;

import com.lansosdk.videoeditor.VideoEditor;

public class AudioPathResolver {
    /** @return the sound of the file as an m4a scratch file, or null when it has none */
    public String resolve(String mediaPath) {
        MediaInfo2 info = new MediaInfo2(mediaPath);
        if (!info.prepare() || !info.hasAudio()) {
            return null;
        }
        String path = FileUtils.createFilePath(".m4a");
        int code = new VideoEditor().executeVideoEditor(new String[]{"-i", mediaPath, "-vn", "-c:a", "aac", path});
        return code == 0 ? path : null;
    }
}
