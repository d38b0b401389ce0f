// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a filtered picture layer of an offscreen render, drawing nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.LanSongFilter;

import java.util.ArrayList;

public class FilterPipeline extends Layer {
    public Bitmap bitmap;
    public ArrayList<LanSongFilter> filters = new ArrayList<>();

    public FilterPipeline(Bitmap bitmap, int padWidth, int padHeight, LanSongFilter filter, DrawPadUpdateMode drawMode) {
        super(padWidth, padHeight, filter, drawMode);
        this.bitmap = bitmap;
    }

    public void setFilterList(ArrayList<LanSongFilter> filters) {
        this.filters = filters;
    }

    public void setScaledToPadSize() {
        setScaledValue((float) padWidth, (float) padHeight);
    }
}
