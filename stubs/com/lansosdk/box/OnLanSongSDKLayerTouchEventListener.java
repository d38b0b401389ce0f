// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): listener of the composition views.
package com.lansosdk.box;

public interface OnLanSongSDKLayerTouchEventListener {
    void onLayerTouchDown(LSOLayer layer);

    void onLayerTouchMove(LSOLayer layer, float x, float y);

    void onLayerTouchScale(LSOLayer layer, float scaleX, float scaleY);

    void onLayerTouchRotate(LSOLayer layer, float rotation);

    void onLayerTouchUp();
}
