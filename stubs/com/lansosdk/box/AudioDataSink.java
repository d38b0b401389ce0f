// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): receiver of recorded PCM data.
package com.lansosdk.box;

public interface AudioDataSink {
    boolean write(byte[] pcm);
}
