// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): colour and size of an AE text.
package com.lansosdk.aex.model;

public class TextStyle {
    public int color = 0xFFFFFFFF;
    public float fontSize = 36f;
}
