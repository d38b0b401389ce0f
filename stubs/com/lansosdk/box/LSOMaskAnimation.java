// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a mask animation, parsed from its AE JSON.
package com.lansosdk.box;

import com.lansosdk.LanSongAe.AeJsonSource;

import java.io.IOException;

public class LSOMaskAnimation {
    public Object animation;
    public boolean prepared, finished;

    public static Object parseSource(AeJsonSource source) throws IOException {
        return source.read();
    }

    public static void setParsedAnimation(LSOMaskAnimation mask, Object animation) {
        mask.animation = animation;
    }

    public static void prepareAnimation(LSOMaskAnimation mask) {
        mask.prepared = mask.animation != null;
    }

    public static void finishAnimation(LSOMaskAnimation mask) {
        mask.finished = true;
    }
}
