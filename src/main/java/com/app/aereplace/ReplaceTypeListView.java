/*
 * Supplies what RecyclerHelper asks for: a horizontal linear layout, 1 dp dividers and a
 * ReplaceTypeAdapter that starts with an empty list. It also holds the listener that row
 * long-press handlers reach through adapter.listView.
 */
package com.app.aereplace;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

import java.util.ArrayList;

public class ReplaceTypeListView extends RecyclerHelper {

    /**
     * May be null; long presses check it before calling.
     */
    public ReplaceTypeListener listener;

    public ReplaceTypeListView(Activity activity, ReplaceTypeListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext).size(DensityUtil.dp(1.0F)).color(Color.parseColor("#27262e")).build();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new ReplaceTypeAdapter(this, R.layout.item_replace_rv, new ArrayList<AeReplaceType>());
    }
}
