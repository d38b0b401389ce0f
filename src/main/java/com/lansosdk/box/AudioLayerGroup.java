/*
 * Keeps the set of playing audio layers and lets other threads queue additions, removals and a
 * full clear without touching that set directly. flushPending applies the queued changes to
 * activeLayers in a fixed order (clear, then removals, then additions) and releases every layer it
 * drops. The bulk setters then act on activeLayers under its own monitor. Where two locks are
 * held, the pending list is always locked first and activeLayers second.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioLayerGroup {

    public ArrayList<LSOAudioLayer> pendingRemoves = new ArrayList<>(); //需要删除的
    public ArrayList<LSOAudioLayer> pendingAdds = new ArrayList<>(); //正在添加的
    public ArrayList<LSOAudioLayer> activeLayers = new ArrayList<>(); //正在播放的
    /**
     * Set by requestClear and consumed by the next flushPending, which then releases every active
     * layer.
     */
    public AtomicBoolean pendingClear = new AtomicBoolean(false);

    public final void addPending(LSOAudioLayer layer) {
        synchronized (this.pendingAdds) {
            pendingAdds.add(layer);
        }
    }

    public final void addRemoval(LSOAudioLayer layer) {
        if (layer == null) {
            return;
        }
        synchronized (this.pendingRemoves) {
            pendingRemoves.add(layer);
        }
    }

    public final void requestClear() {
        synchronized (this.pendingRemoves) {
            // Set under the pendingRemoves lock so it cannot land between flushPending's check of
            // the flag and its reset.
            pendingClear.set(true);
        }
    }


    public final void releaseAll() {
        synchronized (activeLayers) {
            int layerCount = activeLayers.size();
            // Walks backwards so removing index i leaves the indices still to visit unchanged.
            for (int i = layerCount - 1; i >= 0; i--) {
                LSOAudioLayer layer = activeLayers.get(i);
                layer.release();

                activeLayers.remove(i);
            }
            activeLayers.clear();
        }
    }


    public final void flushPending() {
        synchronized (pendingRemoves) {
            if (pendingClear.get()) {//如果需要清空, 则首先直接释放掉所有的item
                releaseAll();
                // Removals queued before the clear are dropped here without a release call of
                // their own; only layers that were active got released.
                pendingRemoves.clear();
                pendingClear.set(false);
            }

            int removalCount = pendingRemoves.size();
            if (removalCount > 0) { //如果有removal的
                for (int i = removalCount - 1; i >= 0; i--) {
                    LSOAudioLayer layer = pendingRemoves.get(i);

                    synchronized (activeLayers) {
                        if (activeLayers.contains(layer)) {
                            activeLayers.remove(layer);
                        }
                    }
                    // Each queued layer is released whether or not it was active.
                    layer.release();

                    pendingRemoves.remove(i);
                }
                pendingRemoves.clear();
            }
        }

        synchronized (pendingAdds) { //如果有添加的, 则继续添加进.
            if (pendingAdds.size() > 0) {
                int addCount = pendingAdds.size();
                for (int i = 0; i < addCount; i++) {
                    LSOAudioLayer layer = pendingAdds.get(i);

                    synchronized (activeLayers) {
                        if (!activeLayers.contains(layer)) {
                            // Inserted at the front, so pending [A, B] over active [C] gives [B,
                            // A, C]; a layer already active is not added twice. Because removals
                            // run first, a layer queued in both lists in one flush is released and
                            // then made active again.
                            activeLayers.add(0, layer);
                        }
                    }
                }
                pendingAdds.clear();
            }
        }
    }


	/** 静音所有layer
	 * @param isSilent  true:静音;  false:解除静音*/
	public final void setAllMuted(boolean isSilent){
        synchronized (activeLayers) {
            for (LSOAudioLayer layer : activeLayers) {
                layer.setSilent(isSilent);
            }
        }
	}
	
	/** 把时间传给所有layer
	 * @param timeUs*/
	public final void seekAll(long timeUs){
        synchronized (activeLayers) {
            for(LSOAudioLayer layer : activeLayers) {
                layer.updatePlayback(timeUs);
            }
        }
	}
	/** 暂停/解除暂停
	 * @param isPause*/
	public final void setAllPaused(boolean isPause){
		 
		synchronized (activeLayers) {
            int layerCount = activeLayers.size();
            for (int i = 0; i < layerCount; i++) {
                LSOAudioLayer layer = activeLayers.get(i);
                if (isPause) {
                    layer.pause();
                } else {
                    layer.resume();
                }
            }
        }
		 
	}
	public final void setAllVolume(float vol){
        synchronized (activeLayers) {
            int layerCount = activeLayers.size();
            for (int i = layerCount - 1; i >= 0; i--) {
                LSOAudioLayer layer = activeLayers.get(i);
                layer.setAudioVolume(vol);
            }
        }
	}
	public final void setAllEndTimeUs(long endTimeUs){
       
        synchronized (activeLayers) {
            for (LSOAudioLayer  layer : activeLayers) {
                layer.setEndTimeUs(endTimeUs);
            }
        }
	}
	 
	 
	public final List<LSOAudioLayer> snapshot() {
		
        synchronized(activeLayers){
            // Callers get a copy, so iterating it is unaffected by a concurrent flushPending.
            ArrayList<LSOAudioLayer> copy = new ArrayList<>();
            copy.addAll(activeLayers);
            return copy;
        }
    }
}
