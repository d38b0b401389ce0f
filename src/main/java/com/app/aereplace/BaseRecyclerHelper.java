/*
 * Connects a RecyclerView to an adapter, a layout manager and an optional item decoration, which
 * subclasses supply through three factory methods, and lets callers append items through the
 * adapter. Both constructors call those factory methods before any subclass field initializers
 * run, so implementations must not rely on subclass state. The adapter is created first because
 * setAnimationType forwards to it. It is then bound to the view, and the item animator is cleared.
 * The class extends the scroll listener type, but it only logs scroll events, and neither
 * constructor registers it.
 */
package com.app.aereplace;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.List;

public abstract class BaseRecyclerHelper<T, VH extends BaseViewHolder> extends RecyclerView.OnScrollListener {
    public BaseRecyclerAdapter<T, VH> adapter;
    public Context mContext;
    public Activity activity;
    public RecyclerView recyclerView;

    public BaseRecyclerHelper(Activity activity) {
        // Requires the activity layout to contain a view with id recyclerView, since every later
        // step in this constructor uses it.
        this.recyclerView = activity.findViewById(R.id.recyclerView);
        this.mContext = activity;
        this.activity = activity;
        this.adapter = createAdapter();
        setAnimationType(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        this.recyclerView.setLayoutManager(createLayoutManager());
        // createItemDecoration is called once for this check and again for the add, so the
        // decoration added is the second call's result; a null result adds none.
        if (createItemDecoration() != null) {
            this.recyclerView.addItemDecoration(createItemDecoration());
        }
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerHelper(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        // activity stays null when the context is not an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.recyclerView = recyclerView;
        this.adapter = createAdapter();
        // This constructor starts with the alpha-in load animation, while the Activity constructor
        // uses slide-in-from-bottom.
        setAnimationType(BaseRecyclerAdapter.ALPHAIN);
        recyclerView.setLayoutManager(createLayoutManager());
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
        this.adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public abstract BaseRecyclerAdapter<T, VH> createAdapter();

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.i("recyclerView", "onScrollStateChanged");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Log.i("recyclerView", "onScrolled");
    }

    public void setAnimationType(int type) {
        this.adapter.openLoadAnimation(type);
    }

    public void addItem(T addItem) {
        this.adapter.addData(addItem);
    }

    public void addItems(List<T> addItems) {
        this.adapter.addData(addItems);
    }
}
