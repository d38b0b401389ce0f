// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): exposure, -10 to 10.
package com.lansosdk.LanSongFilter;

public class LanSongExposureFilter extends LanSongFilter {
    public float minValue = -10f, defaultValue = 0f, maxValue = 10f;
    public float exposure = defaultValue;
    public boolean disableFilter = false;

    public void setExposure(float value) {
        exposure = value;
    }
}
