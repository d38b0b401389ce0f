// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): saturation, 0 to 2.
package com.lansosdk.LanSongFilter;

public class LanSongSaturationFilter extends LanSongFilter {
    public float minValue = 0f, defaultValue = 1f, maxValue = 2f;
    public float saturation = defaultValue;
    public boolean disableFilter = false;

    public void setSaturation(float value) {
        saturation = value;
    }
}
