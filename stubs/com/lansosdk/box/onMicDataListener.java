// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): receiver of microphone PCM.
package com.lansosdk.box;

public interface onMicDataListener {
    void onRecordBuffer(byte[] pcm, int length);
}
