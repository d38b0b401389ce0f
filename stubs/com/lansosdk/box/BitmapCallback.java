// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): receiver of extracted thumbnails.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onThumbnail(Bitmap bitmap);
}
