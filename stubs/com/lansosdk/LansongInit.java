// Stand-in for the video SDK's start-up (a renderer is not rebuilt): prepares the SDK's folder; may be called any number of times.
package com.lansosdk;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LanSoEditorBox;

public class LansongInit {
    public static boolean initialized = false;

    public static synchronized void initLanSo() {
        String dir = LanSoEditorBox.getTempFileDir();
        if (!initialized) {
            initialized = true;
            LSOLog.i("video SDK ready, files in " + dir);
        }
    }
}
