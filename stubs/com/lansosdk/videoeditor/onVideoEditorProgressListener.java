// Stand-in for the video SDK's editor (a renderer is not rebuilt): progress of a VideoEditor edit, 0 to 100.
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor editor, int percent);
}
