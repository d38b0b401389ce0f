// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): hue in degrees.
package com.lansosdk.LanSongFilter;

public class LanSongHueFilter extends LanSongFilter {
    public float minValue = 0f, defaultValue = 0f, maxValue = 360f;
    public float hue = defaultValue;
    public boolean disableFilter = false;

    public void setHue(float value) {
        hue = value;
    }
}
