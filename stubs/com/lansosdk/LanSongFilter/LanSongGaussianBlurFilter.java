// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): the blur filter's strength.
package com.lansosdk.LanSongFilter;

public class LanSongGaussianBlurFilter extends LanSongFilter {
    public float blurFactor = 0f;

    public void setBlurFactor(float factor) {
        blurFactor = factor;
    }
}
