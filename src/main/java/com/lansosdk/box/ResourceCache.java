/*
 * Process-wide list of BitmapSource objects shared between renderers; the sources themselves keep
 * the reference counts, and every method synchronizes on the single instance.
 */
package com.lansosdk.box;

import java.util.ArrayList;

public final class ResourceCache {
    public ArrayList<BitmapSource> items;
    public static ResourceCache instance;

    public ResourceCache() {
        items = new ArrayList<>();
    }

    public static synchronized ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    /**
     * An available item with an equal key makes this a no-op, so the new source is neither
     * retained nor stored; otherwise it is retained once and appended.
     */
    public final synchronized void add(String key, BitmapSource source) {
        for (BitmapSource item : items) {
            if (item.key.equals(key) && item.isAvailable()) {
                return;
            }
        }
        source.retain();
        items.add(source);
    }

    /**
     * Matches by equals, and only the last match's releaseReference result counts. When that
     * result is true, the source is released and removed from the list.
     */
    public final synchronized boolean remove(BitmapSource key) {
        boolean deleted = false;
        for (BitmapSource item : items) {
            if (item.equals(key)) {
                deleted = item.releaseReference();
            }
        }
        if (deleted) {
            key.release();
            items.remove(key);
            return true;
        }
        return false;
    }

    public final synchronized boolean contains(String key) {
        for (BitmapSource item : items) {
            if (item.key.equals(key) && item.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike contains, this returns the first key match even when it is no longer available; it
     * returns null when nothing matches.
     */
    public final synchronized BitmapSource find(String key) {
        for (BitmapSource item : items) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    public final synchronized void clear() {
        for (BitmapSource item : items) {
            item.release();
        }
        items.clear();
    }
}
