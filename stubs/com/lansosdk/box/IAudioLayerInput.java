// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): PCM input of an audio layer.
package com.lansosdk.box;

public interface IAudioLayerInput {
    void samplesInput(byte[] samples, long timeUs);
}
