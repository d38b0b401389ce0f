package com.app.aereplace;

import java.io.File;

public class VideoPathChecker {

    /**
     * A path whose extension names a video format.
     */
    public boolean isVideoPath(String path) {
        return path != null && FileTypeUtils.getFileType(new File(path)) == FileTypeUtils.TYPE_VIDEO;
    }
}
