/*
 * Maps each row's item type, read from the item itself, to the layout registered by addItemType,
 * which subclasses must call before rows are created.
 */
package com.app.aereplace;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A {@link BaseRecyclerAdapter} whose rows take the layout registered for their item type.
 */
public abstract class MultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseRecyclerAdapter<T, K> {
    public final SparseIntArray layouts = new SparseIntArray();

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An unregistered type yields 0, SparseIntArray's default, not a layout id.
        return layouts.get(viewType);
    }
}
