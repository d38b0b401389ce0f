// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): contrast, 0 to 4.
package com.lansosdk.LanSongFilter;

public class LanSongContrastFilter extends LanSongFilter {
    public float minValue = 0f, defaultValue = 1f, maxValue = 4f;
    public float contrast = defaultValue;
    public boolean disableFilter = false;

    public void setContrast(float value) {
        contrast = value;
    }
}
