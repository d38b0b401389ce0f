package com.app.aereplace;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A list screen part: binds the subclass's adapter to the R.id.recyclerView of an activity or of
 * a view, with a vertical list unless the subclass lays it out otherwise.
 */
public abstract class RecyclerHelper<T> extends BaseRecyclerHelper<T, BaseViewHolder> {

    public RecyclerHelper(Activity activity) {
        super(activity);
    }

    public RecyclerHelper(View itemView) {
        super(itemView.getContext(), (RecyclerView) itemView.findViewById(R.id.recyclerView));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public BaseRecyclerAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    /**
     * The adapter, already bound to the list in the constructor.
     */
    public BaseRecyclerAdapter<T, BaseViewHolder> bindAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<T> getData() {
        return adapter.getData();
    }

    public List<T> getImages() {
        return getData();
    }

    /**
     * The list shows exactly these items from now on.
     */
    public void setData(List<T> data) {
        adapter.setNewData(data);
    }

    public void clearData() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    public void clear() {
        clearData();
    }

    public void setEmptyView(View emptyView) {
        adapter.setEmptyView(emptyView);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
