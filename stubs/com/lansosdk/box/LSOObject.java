// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): root of the SDK's objects.
package com.lansosdk.box;

public abstract class LSOObject {
    /** optional name used in log lines */
    public String tag;

    public void release() {
    }
}
