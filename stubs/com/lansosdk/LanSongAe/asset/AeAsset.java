// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a shared AE source and its native frame reader (inert).
package com.lansosdk.LanSongAe.asset;

import java.util.concurrent.atomic.AtomicInteger;

public class AeAsset {
    public String audid;
    public AtomicInteger refCount = new AtomicInteger(0);

    /** @return the frame's time, or -1: no native reader here */
    public static long extractFrame(long handle, long timeUs, byte[] frame) {
        return -1;
    }
}
