// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): older video asset (type only).
package com.lansosdk.box;

public class LSOVideoAssetOld {
}
