// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a shared, reference-counted list of pictures.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.List;

public class BitmapSource {
    public final String key;
    public final List<Bitmap> bitmaps;
    public final long frameIntervalUs;
    public int references = 1;

    public BitmapSource(String key, List<Bitmap> bitmaps, long frameIntervalUs) {
        this.key = key;
        this.bitmaps = bitmaps;
        this.frameIntervalUs = frameIntervalUs;
    }

    public synchronized boolean isAvailable() {
        return references > 0 && !bitmaps.isEmpty();
    }

    public synchronized void retain() {
        references++;
    }

    /** @return whether this was the last reference */
    public synchronized boolean releaseReference() {
        return --references <= 0;
    }

    public int getWidth() {
        return bitmaps.isEmpty() ? 0 : bitmaps.get(0).getWidth();
    }

    public Bitmap getBitmap(int index) {
        return bitmaps.isEmpty() ? null : bitmaps.get(Math.max(0, index) % bitmaps.size());
    }

    public Bitmap getBitmapAtTime(long timeUs, long startUs) {
        return getBitmap((int) ((timeUs - startUs) / Math.max(1, frameIntervalUs)));
    }

    public synchronized void release() {
        references = 0;
    }
}
