// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): one block of recorded PCM.
package com.lansosdk.box;

public class AudioPacket {
    public byte[] buffer;
    public int dataLen;
    public long timeUs;

    public AudioPacket(byte[] buffer, int dataLen, long timeUs) {
        this.buffer = buffer;
        this.dataLen = dataLen;
        this.timeUs = timeUs;
    }
}
