// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the sub-layers of a layer, drawing nothing.
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the list of sub-layers: createLayer adds one until maxCount is reached and then gives
 * null, and every draw or update call does nothing.
 */
public class SubLayerManager {
    public int width, height;
    public final int maxCount;
    public final List<SubLayer> layers = new ArrayList<>();

    public SubLayerManager(int width, int height, int maxCount) {
        this.width = width;
        this.height = height;
        this.maxCount = maxCount;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized SubLayer createLayer(boolean useMainFilter) {
        if (layers.size() >= maxCount) {
            return null;
        }
        SubLayer layer = new SubLayer(width, height, useMainFilter);
        layers.add(layer);
        return layer;
    }

    public SubLayer createPooledLayer() {
        return createLayer(false);
    }

    public SubLayer addSubLayer() {
        return createLayer(false);
    }

    public SubLayer addSubLayerUseMainFilter(boolean useMainFilter) {
        return createLayer(useMainFilter);
    }

    public synchronized void enqueueLayer(SubLayer layer) {
        layers.remove(layer);
    }

    public synchronized void clearAllLayers() {
        layers.clear();
    }

    public void markDirty() { }
    public void updateAll(int textureId, int drawState) { }
    public void drawAll() { }
    public void startAll() { }
    public void processQueues() { }
    public void releaseResources() { }
}
