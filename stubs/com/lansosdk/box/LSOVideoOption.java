// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): source and cut range of a video layer.
package com.lansosdk.box;

public class LSOVideoOption {
    public String videoPath;
    public String videoPixelNULLPath;
    public long cutStartUs = 0;
    public long cutEndUs = Long.MAX_VALUE;

    public LSOVideoOption(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setCutDurationUs(long startUs, long endUs) {
        cutStartUs = startUs;
        cutEndUs = endUs;
    }
}
