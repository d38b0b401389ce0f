/*
 * Keeps the BlankLayers drawn in a frame loop. createLayer builds and queues a layer, and
 * applyPending stops and drops queued removals, then starts and adds queued layers. renderLayers,
 * renderPrimary and renderSecondary walk the active list in order. Only the pending lists are
 * synchronized.
 */
package com.lansosdk.box;

import java.util.ArrayList;

/**
 * 管理多个BlankLayer的容器, 提供动态添加和删除层.
 */
public final class LayerPool {
    /**
     * Active layers, changed only by applyPending.
     */
    public ArrayList<BlankLayer> layers;
    public ArrayList<BlankLayer> pendingAdd;
    public ArrayList<BlankLayer> pendingRemove;
    public int width;
    public int height;
    /**
     * cropX, cropY, cropWidth and cropHeight are handed to setup by createLayer; they stay 0 until
     * setCrop is called.
     */
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
	public boolean released=false;
    public LayerPool(int WIDTH,int HEIGHT) {
    	this.width=WIDTH;
    	this.height=HEIGHT;
        pendingRemove = new ArrayList<BlankLayer>();
        pendingAdd = new ArrayList<BlankLayer>();
        layers = new ArrayList<BlankLayer>();
    }

   public final void applyPending() {
        // Removals are applied before additions, so a layer in both queues is stopped and then
        // started and added again.
        synchronized (pendingRemove) {
            if (pendingRemove.size() > 0) {
                for (int i = pendingRemove.size() - 1; i >= 0; i--) {
                    BlankLayer layer = pendingRemove.get(i);
                    if (layers.contains(layer)) {
                        layers.remove(layer);
                    }
                    layer.stop();
                   
                    pendingRemove.remove(i);
                }
                pendingRemove.clear();
            }
        }

        synchronized (pendingAdd) {
            if (pendingAdd.size() > 0) {
                for (int i = 0; i < pendingAdd.size(); i++) {
                	BlankLayer layer = pendingAdd.get(i);
                    // start runs even for a layer already in the list, but returns early if that
                    // layer is running.
                    layer.start();
                    if(!layers.contains(layer)){
                     layers.add(layer);
                    }
                }
                pendingAdd.clear();
            }
        }
    }
 
    public final void renderLayers(int indexWhenDrawToBuffer) {
        // Every layer receives the same frame number before it renders.
        for (BlankLayer layer : layers) { 
        	layer.setFrameNumber(indexWhenDrawToBuffer);
        	layer.render();
        } 
    }
    
    public final void setCrop(int x, int y, int width, int height) {
        this.cropX = x;
        this.cropY = y;
        this.cropWidth = width;
        this.cropHeight = height;
    }

   public final void  renderPrimary() {
        for (BlankLayer layer : layers) {
            layer.renderPrimary();
        }
    }

   public final void renderSecondary() {
        for (BlankLayer layer : layers) {
            layer.renderSecondary();
        }
    } 
    
   public final BlankLayer  createLayer()
   {
	   BlankLayer layer = new BlankLayer(this.width, this.height);
	   // cropX and cropY become the layer width and height, and cropWidth and cropHeight become
	   // the output size.
	   layer.setup(cropX, cropY, cropWidth, cropHeight);
	   
	   synchronized (pendingAdd) {
		   pendingAdd.add(layer);
	  } 
	   return layer;
   } 
   
    /**
     * Stops queued and active layers; the active list is left as it is.
     */
    public final void releaseAll()
    {
    	synchronized (pendingAdd) {
    		if(pendingAdd.size() >0){
    			for(int i=0;i<pendingAdd.size();i++){
    				pendingAdd.get(i).stop();
    			}
    			pendingAdd.clear();
    		}
    	}
    	for(int i=0;i<layers.size();i++){
			layers.get(i).stop();
		}
    }
}
