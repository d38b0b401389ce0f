// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): what a layer carries along (type only).
package com.lansosdk.box;

public class LayerAttachment {
}
