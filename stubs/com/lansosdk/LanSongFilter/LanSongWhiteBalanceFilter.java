// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): white balance in kelvin.
package com.lansosdk.LanSongFilter;

public class LanSongWhiteBalanceFilter extends LanSongFilter {
    public float minTemperatureValue = 2000f, defaultTemperatureValue = 5000f, maxTemperatureValue = 8000f;
    public float temperature = defaultTemperatureValue;
    public boolean disableFilter = false;

    public void setTemperature(float value) {
        temperature = value;
    }
}
