// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the box's media probe, the editor's MediaInfo (ffprobe).
package com.lansosdk.box;

import com.lansosdk.videoeditor.MediaInfo;

public class MediaInfo2 extends MediaInfo {
    public MediaInfo2(String path) {
        super(path);
    }
}
