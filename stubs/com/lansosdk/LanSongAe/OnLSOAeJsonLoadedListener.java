// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): result of LSOLoadAeJsons.
package com.lansosdk.LanSongAe;

public interface OnLSOAeJsonLoadedListener {
    /** @param drawables one per JSON file, in order; null when a file could not be read */
    void onCompositionsLoaded(LSOAeDrawable[] drawables);
}
