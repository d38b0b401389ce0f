// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): result of parsing an aex template.
package com.lansosdk.aex;

public interface AexParseListener {
    void onParsed(AexComposition composition);
}
