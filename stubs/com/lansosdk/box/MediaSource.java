// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a picture file to render.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MediaSource {
    public final String path;
    public Bitmap content;

    public MediaSource(String path) {
        this.path = path;
    }

    public void prepare() {
        if (content == null) {
            content = BitmapFactory.decodeFile(path);
        }
    }

    public Bitmap getContent() {
        prepare();
        return content;
    }

    public int getWidth() {
        return LayerShader.getImageWidth(path);
    }

    public int getHeight() {
        return LayerShader.getImageHeight(path);
    }
}
