// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the shared EGL context of an export.
package com.lansosdk.box;

public class EglContext {
    public int version;

    public EglContext(int version) {
        this.version = version;
    }

    public void release() {
    }
}
