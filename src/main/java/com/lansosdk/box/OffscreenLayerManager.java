/*
 * Holds OffscreenLayers in three lists: layers waiting to be added, layers waiting to be released,
 * and active ones. Any thread can call createLayer, which queues a layer and blocks until
 * updateLayers sets it up or one second passes. updateLayers applies releases, then adds, then
 * refreshes every active layer. Each frame, setTextureId gives all active layers the same source
 * texture and renderLayers draws them in list order.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.Iterator;

public final class OffscreenLayerManager {
    public ArrayList<OffscreenLayer> releaseQueue;
    public ArrayList<OffscreenLayer> addQueue;
    public ArrayList<OffscreenLayer> activeLayers;
    public int viewWidth;
    public int viewHeight;
    public int layerWidth;
    public int layerHeight;
    public boolean initialized;
    public int stage;

    public OffscreenLayerManager(int layerWidth, int layerHeight) {
        this.initialized = false;
        this.stage = 1;
        this.layerWidth = layerWidth;
        this.layerHeight = layerHeight;

		 this.releaseQueue = new ArrayList< OffscreenLayer>();
        this.addQueue = new ArrayList< OffscreenLayer>();
	   this.activeLayers = new ArrayList< OffscreenLayer>();

        this.stage = 2;
    }

    /**
     * Returns the layer even when waitForReady times out; it is still set up on the next
     * updateLayers.
     */
    public final OffscreenLayer createLayer(GeometryBuffer geometryBuffer) {
        OffscreenLayer layer = new OffscreenLayer(layerWidth, layerHeight, geometryBuffer);

        synchronized (this.addQueue) {
            this.addQueue.add(layer);
        }

        layer.waitForReady();
        return layer;
    }

    public final void pauseLayers() {
        Iterator<OffscreenLayer> iterator = this.activeLayers.iterator();

        while(iterator.hasNext()) {
            OffscreenLayer layer = iterator.next();
            // Frees each renderer's geometry, like OffscreenLayer.pauseLayer.
            layer.getRenderer().recycle();
        }
    }

    public final void stopLayers() {
        Iterator<OffscreenLayer> iterator = this.activeLayers.iterator();

        while(iterator.hasNext()) {
            OffscreenLayer layer = iterator.next();
            // Resets flipping on both axes for every active renderer.
            layer.getRenderer().setFlip(false, false);
        }
    }

    /**
     * Every active layer gets the same texture and prepares its frame at once, so renderLayers
     * then draws one source through each layer's transform.
     */
    public final void setTextureId(int textureId) {
        Iterator<OffscreenLayer> iterator = this.activeLayers.iterator();

        while(iterator.hasNext()) {
            OffscreenLayer layer = iterator.next();
            layer.textureId = textureId;
            layer.prepareFrame();
        }
    }

    /**
     * Must be called before updateLayers adds layers, since setSize takes these values; without it
     * they are 0.
     */
    public final void setViewport(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public final void renderLayers() {
        Iterator<OffscreenLayer> iterator = this.activeLayers.iterator();

        while(iterator.hasNext()) {
            OffscreenLayer layer = iterator.next();
            layer.drawLayer();
        }

    }

    public final void queueRelease(OffscreenLayer layer) {
        if(layer != null) {
            synchronized (this.releaseQueue) {
                this.releaseQueue.add(layer);
            }
        }

    }

    /**
     * Releases run before adds, so a layer queued for both in one pass is released and then set up
     * again as active.
     */
    public final void updateLayers() {
        synchronized (this.releaseQueue) {
            int i;
            OffscreenLayer layer;
            if(this.releaseQueue.size() > 0) {
                // Walking backwards keeps remove(i) from shifting entries not yet visited.
                for(i = this.releaseQueue.size() - 1; i >= 0; --i) {
                    layer = this.releaseQueue.get(i);
                    if(this.activeLayers.contains(layer)) {
                        this.activeLayers.remove(layer);
                    }

                    layer.releaseLayer();
                    this.releaseQueue.remove(i);
                }

                this.releaseQueue.clear();
            }
        }

        synchronized ( this.addQueue) {
            OffscreenLayer layer;
            if(this.addQueue.size() > 0) {
                for(int i = 0; i <  this.addQueue.size(); ++i) {
                    layer = this.addQueue.get(i);

                    // setupLayer must precede setSize, which completes setup and wakes the thread
                    // blocked in createLayer.
                    layer.setupLayer();

                    layer.setSize(viewWidth, this.viewHeight);
                    // The contains check keeps a layer added twice from being drawn twice.
                    if(!this.activeLayers.contains(layer)) {
                        this.activeLayers.add(layer);
                    }
                }

                this.addQueue.clear();
            }
        }

        Iterator<OffscreenLayer> iterator = this.activeLayers.iterator();
        while(iterator.hasNext()) {
            OffscreenLayer layer = iterator.next();
            layer.refreshLayer();
        }
    }
}
