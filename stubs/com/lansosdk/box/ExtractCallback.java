// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): frame-extraction callback type.
package com.lansosdk.box;

public interface ExtractCallback {
}
