// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): its native frame reader, inert here.
package com.lansosdk.box;

public class EXTBefore {
    /** @return 0: the native reader cannot open files here */
    public static long a(String path) { return 0; }

    /** @return whether the reader is at its end; always, as nothing is read */
    public static boolean b(long handle) { return true; }

    public static long a(long handle, byte[] frame) { return -1; }

    public static void a(long handle) { }
}
