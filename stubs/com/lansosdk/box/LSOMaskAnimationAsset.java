// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a mask animation asset, parsed from its AE JSON.
package com.lansosdk.box;

import com.lansosdk.LanSongAe.AeJsonSource;

import java.io.IOException;

public class LSOMaskAnimationAsset {
    public Object animationData;
    public boolean prepared, finished;

    public static Object parseSource(AeJsonSource source) throws IOException {
        return source.read();
    }

    public static void prepareAsset(LSOMaskAnimationAsset asset) {
        asset.prepared = asset.animationData != null;
    }

    public static void finishAsset(LSOMaskAnimationAsset asset) {
        asset.finished = true;
    }
}
