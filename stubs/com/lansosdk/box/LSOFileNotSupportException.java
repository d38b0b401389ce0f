// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a media file the SDK cannot use.
package com.lansosdk.box;

public class LSOFileNotSupportException extends Exception {
    public LSOFileNotSupportException(String message) {
        super(message);
    }
}
