// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): speed change of recorded PCM; keeps it unchanged here.
package com.lansosdk.box;

public class SampleRateConverter {
    /** @return the length of the converted data in the buffer */
    public int resample(byte[] buffer, int length, float ratio) {
        return length;
    }

    public void release() { }
}
