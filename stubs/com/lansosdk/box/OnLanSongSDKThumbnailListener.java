// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): listener of the composition views.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface OnLanSongSDKThumbnailListener {
    void onLanSongSDKThumbnail(Bitmap bitmap);
}
