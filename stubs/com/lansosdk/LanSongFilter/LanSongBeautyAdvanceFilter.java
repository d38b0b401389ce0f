// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): the beauty filter's level.
package com.lansosdk.LanSongFilter;

public class LanSongBeautyAdvanceFilter extends LanSongFilter {
    public float beautyLevel = 0f;

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }
}
