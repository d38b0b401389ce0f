// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): brightness, -1 to 1.
package com.lansosdk.LanSongFilter;

public class LanSongBrightnessFilter extends LanSongFilter {
    public float minValue = -1f, defaultValue = 0f, maxValue = 1f;
    public float brightness = defaultValue;
    public boolean disableFilter = false;

    public void setBrightness(float value) {
        brightness = value;
    }
}
