// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): finds the font file of an AE text.
package com.lansosdk.LanSongAe;

public interface OnLSOFontAssetListener {
    /** @return the path of the font file, or null for the default font */
    String getFontPath(String fontName);
}
