// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): a text of an AE template.
package com.lansosdk.LanSongAe;

public class LSOAeText {
    public String text;

    public LSOAeText(String text) {
        this.text = text;
    }
}
