/*
 * Passes a texture through a list of filter nodes that starts with one beauty filter sized to the
 * given width and height. applyFilters returns its input untouched while the chain is disabled, or
 * after release, which nulls the list. setLevel re-enables the chain, and disable bypasses it
 * without freeing anything.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongBeautyAdvanceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 美颜滤镜链
 */
public final class BeautyFilterChain  {

    public AtomicBoolean enabled = new AtomicBoolean(true);
    public LanSongBeautyAdvanceFilter beautyFilter;

    public List<FilterNode> filters = new ArrayList<>();

    /**
     * @param w
     * @param h
     */
    public BeautyFilterChain(int w,int h){
        beautyFilter = new LanSongBeautyAdvanceFilter();
        filters.add(new FilterNode(w,h,beautyFilter));
    }
    /** 依次处理纹理, 返回最终的纹理id */
    public final int applyFilters(int flatTextureId) {
        if(!enabled.get()){ //默认为true
            return flatTextureId;
        }
        if(filters!=null) {
            for (FilterNode action : filters) {
                flatTextureId = action.draw(flatTextureId);
            }
        }
        return flatTextureId;
    }

    public final void disable(){
        enabled.set (false);
    }
     /** 设置美颜程度, 同时重新开启美颜 */
    public final void setLevel(float level) {
        // After release the filter object is still held, so this still re-enables the chain and
        // sets the level, but applyFilters has no nodes to run.
        if (beautyFilter != null ){
            enabled.set(true);
            beautyFilter.setBeautyLevel(level);
        }
     }

    /**美颜滤镜释放 */
    public final void release(){
        if(filters != null){
            for (FilterNode action : filters){
                action.release();
            }
            filters.clear();
            filters = null;
        }
    }
}
