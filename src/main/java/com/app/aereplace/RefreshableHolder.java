/*
 * Base for list helpers that adds pull-to-refresh by finding a SwipeRefreshLayout by id in an
 * activity or item view. The helpers change its refresh state.
 */
package com.app.aereplace;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public abstract class RefreshableHolder<T> extends RecyclerHelper<T> {
    public SwipeRefreshLayout refreshLayout;

    public RefreshableHolder(Activity activity) {
        super(activity);
        // The layout must contain this id; otherwise refreshLayout is null and every method below
        // throws.
        refreshLayout = activity.findViewById(com.valsavia.xmb_ae.R.id.refreshLayout);
    }

    public RefreshableHolder(View itemView) {
        super(itemView);
        refreshLayout = itemView.findViewById(com.valsavia.xmb_ae.R.id.refreshLayout);
    }


    /**
     * The spinner state changes only if it differs, so repeated start or stop calls have no
     * further effect.
     */
    public void startRefreshing() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        refreshLayout.setOnRefreshListener(refreshListener);

    }
}
