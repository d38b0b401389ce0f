/*
 * Supplies RefreshableHolder with a two-column GridLayoutManager and an adapter that binds each
 * AEBean to the item_ae_template layout, starting from an empty list. Taps go through the
 * adapter's getItem to AEDetailActivity.start.
 */
package com.app.aereplace;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.view.AEDetailActivity;

import java.util.ArrayList;

/**
 * The template grid of one category page, with pull-to-refresh; a tapped template opens its
 * detail screen.
 */
public class RefreshHelper extends RefreshableHolder<AEBean> {

    public RefreshHelper(View rootView) {
        super(rootView);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two templates per row.
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    public BaseRecyclerAdapter<AEBean, BaseViewHolder> createAdapter() {
        BaseRecyclerAdapter<AEBean, BaseViewHolder> templates = new BaseRecyclerAdapter<AEBean, BaseViewHolder>(R.layout.item_ae_template, new ArrayList<AEBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, AEBean item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getTemplate_name()) ? "" : item.getTemplate_name());
                // A null or empty make count leaves the label blank instead of showing the suffix
                // alone; the name gets the same guard.
                helper.setText(R.id.tv_make_count, TextUtils.isEmpty(item.getMake_count()) ? "" : item.getMake_count() + "人制作");
                helper.setVisible(R.id.tv_vip, item.isVipTemplate());
                // Glide crops the cover to fill the view, showing place_holder_cover while it
                // loads and error_cover if the load fails.
                Glide.with(mContext).load(item.getTemplate_cover())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.place_holder_cover).error(R.drawable.error_cover))
                        .into((ImageView) helper.getView(R.id.iv_cover));
            }
        };
        templates.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                AEBean template = (AEBean) adapter.getItem(position);
                // Taps for which the adapter returns no item are ignored.
                if (template != null) {
                    AEDetailActivity.start(view.getContext(), template);
                }
            }
        });
        return templates;
    }

    /**
     * Ends the pull-to-refresh spinner once new data is there.
     */
    public void updateView() {
        stopRefreshing();
    }
}
