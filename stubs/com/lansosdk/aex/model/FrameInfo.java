// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): per-frame data of a template (type only).
package com.lansosdk.aex.model;

public class FrameInfo {
}
