// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): GL capability check.
package com.lansosdk.box;

public class CodecSupport {
    /** @return false: no GLES3 pixel buffers in this host */
    public static boolean isPboSupported() {
        return false;
    }
}
