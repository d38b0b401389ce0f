// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the shared EGL context of an export.
package com.lansosdk.box;

public class ExportListener {
    public int version;

    public ExportListener(int version) {
        this.version = version;
    }

    public void release() {
    }
}
