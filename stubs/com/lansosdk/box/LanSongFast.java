// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): its native video reader, inert here.
package com.lansosdk.box;

public class LanSongFast {
    public static LanSongFast instance = new LanSongFast();

    public static LanSongFast getInstance() {
        return instance;
    }

    /** @return 0: the native reader cannot open files here */
    public long prepare(String path) { return 0; }
    public long a(long handle) { return -1; }
    public void b(long handle) { }
    public void c(long handle) { }
    public long d(long handle) { return 0; }
    public long e(long handle) { return 0; }
    public int V0(long handle) { return 0; }
    public int V1(long handle) { return 0; }
    public void release(long handle) { }
}
