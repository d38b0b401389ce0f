// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): one frame held in memory.
package com.lansosdk.box;

public class FrameBuffer {
    public int index;
    public byte[] data;
    public long timestamp;
    public byte flag;

    public FrameBuffer(int index, byte[] data) {
        this(index, data, (byte) 0);
    }

    public FrameBuffer(int index, byte[] data, byte flag) {
        this.index = index;
        this.data = data;
        this.flag = flag;
    }
}
