/*
 * Keeps the live layer list, two queues named pendingAdd and pendingRemove, and a clearRequested
 * flag. Changes are queued in these lists and applied together by flushPending, which releases
 * removed layers and initialises new ones before they join the live list. updateAll, prepareLayers
 * and updateMVLayers walk the live list.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 维护所有图层,以及待添加和待移除的图层列表.
 */
public final class LayerManager {
	public ArrayList<Layer>layers;
	public ArrayList<Layer>pendingAdd;
	public ArrayList<Layer>pendingRemove;
	
	public AtomicBoolean clearRequested;
	
	public LayerManager(){
		layers=new ArrayList<Layer>();
		pendingAdd=new ArrayList<Layer>();
		pendingRemove=new ArrayList<Layer>();
		
		clearRequested=new AtomicBoolean(false);
	}
	 
	/**
	 * 通知每一个MV图层去更新新的帧图像.
	 */
	public final void updateMVLayers()
	{
  		for(Layer layer:layers) {
  			if(layer instanceof MVLayer){
  				((MVLayer) layer).updateLayer();
  			}
  			if(layer instanceof MVCacheLayer){
  				((MVCacheLayer) layer).updateFrame();
  			}
  		}
	}

	/**
	 * 通知每一个图层去根据时间戳更新纹理图片.
	 */
	public final void updateAll(long timeUs){
		for(Layer layer : layers) {   
				layer.update(timeUs);  
		}
	}
	
	public final void addLayer(Layer layer)  {
		synchronized(layers)
		{
		  if(!layers.contains(layer)){
			// New layers go to the front, so the most recent sits at index 0; a layer that is
			// already present is ignored.
			layers.add(0, layer); 
		  }
		}
	}
	
	public final ArrayList<Layer> getLayers(){  
      return layers;		
	}
	    
	public final void queueAdd(Layer layer){
		synchronized(pendingAdd)
		{
			pendingAdd.add(layer);	
		}
	}
	
	public final void prepareLayers(){
		 for(Layer layer : layers) { 
				layer.prepare();
		 }
	}
	
	/**
	 * 处理待移除和待添加的图层.
	 */
	public final void flushPending()
	{
		synchronized(pendingRemove)
		{
			// A requested clear runs first, releasing every live layer and dropping any queued
			// removals.
			if(clearRequested.get()){
				synchronized(layers)
				{
					for(int i = layers.size() - 1; i >= 0; i--){
					    layers.get(i).release();
					    layers.remove(i);
					}
					layers.clear(); 
				}
				pendingRemove.clear();
			    clearRequested.set(false);
			}
			
			if(pendingRemove.size() > 0){
				for(int i = pendingRemove.size() - 1; i >= 0; i--){
				    Layer layer = pendingRemove.get(i);
				    synchronized(layers)
				    {
				      if (layers.contains(layer)) {
					    	layers.remove(layer);
				       }
				    }
				    // A queued layer is released even when it was no longer in the live list.
				    layer.release();
				    pendingRemove.remove(i);
				}
				pendingRemove.clear();
			}
		}
		
		synchronized(pendingAdd)
		{
			if(pendingAdd.size() > 0){
				// Each queued layer is initialised before it is inserted; since each goes to the
				// front, queuing A then B leaves B before A.
				for(int i = 0; i < pendingAdd.size(); i++){
					Layer layer = pendingAdd.get(i);
					layer.init();
					addLayer(layer); 
				}
				pendingAdd.clear();
			}
		}
		 
	}
	
	
	    /**
	     * Releases queued additions and live layers directly; pendingRemove and the locks used by
	     * flushPending are not touched.
	     */
	    public final void clearAll() {
	    	if(pendingAdd.size() > 0)
			{
				for(int i = pendingAdd.size() - 1; i >= 0; i--) {
					Layer layer = pendingAdd.get(i);
					layer.release();
					pendingAdd.remove(i);
				}
				pendingAdd.clear(); 
			}
			
			if(layers.size() > 0){
				for(int i = layers.size() - 1; i >= 0; i--){
					layers.get(i).release();
					layers.remove(i); 
				}
				layers.clear();
			}
	    }
}
