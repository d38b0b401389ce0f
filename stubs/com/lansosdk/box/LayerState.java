// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a layer's mask state (type only).
package com.lansosdk.box;

public class LayerState {
}
