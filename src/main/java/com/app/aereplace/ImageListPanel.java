/*
 * Configures a RecyclerHelper as a horizontal strip of LSOAexImage items separated by 10dp dark
 * dividers. The three overrides supply the layout manager, decoration and adapter. Each row shows
 * either a center-cropped Glide thumbnail loaded from the item's update path or, when that path is
 * empty, a text label saying whether the slot holds a video or a picture.
 */
package com.app.aereplace;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lansosdk.aex.LSOAexImage;
import com.valsavia.xmb_ae.R;

import java.io.File;
import java.util.ArrayList;

public class ImageListPanel extends RecyclerHelper {

    public ImageListPanel(Activity context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The false reverseLayout flag puts the first item at the start edge, with later items
        // following toward the end.
        return new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerStyles.ColorBuilder(activity)
                .size(DensityUtil.dip2px(10))
                .color(Color.parseColor("#27262e"))
                .build();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter starts with an empty list, so no rows appear until items are given to it.
        return new BaseRecyclerAdapter<LSOAexImage, BaseViewHolder>(R.layout.item_replace_rv_new, new ArrayList<LSOAexImage>()) {
            @Override
            public void convert(BaseViewHolder helper, LSOAexImage item) {
                // The video and picture branches bind the same way and differ only in the fallback
                // label text.
                if (item.isVideo()) {
                    if (!TextUtils.isEmpty(item.getUpdatePath())) {
                        // The update path is opened as a local file. The placeholder shows while
                        // it loads, and the error drawable replaces it if the load fails.
                        RequestBuilder<Drawable> requestBuilder =
                                Glide.with(mContext).load(new File(item.getUpdatePath()));
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.place_holder_avator)
                                .error(R.drawable.error_avator);
                        requestBuilder.apply(requestOptions);
                        requestBuilder.into((ImageView) helper.getView(R.id.iv));
                        // Rows are recycled, so every branch sets the visibility of both views.
                        // Otherwise a row reused from the other state would keep a stale label or
                        // image.
                        helper.setVisible(R.id.tv, false);
                        helper.setVisible(R.id.iv, true);
                    } else {
                        helper.setVisible(R.id.iv, false);
                        // Setting resource 0 clears any thumbnail a recycled row still holds
                        // before the image view is hidden.
                        helper.setImageResource(R.id.iv, 0);
                        helper.setVisible(R.id.tv, true);
                        helper.setText(R.id.tv, "视频");
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getUpdatePath())) {
                        RequestBuilder<Drawable> requestBuilder =
                                Glide.with(mContext).load(new File(item.getUpdatePath()));
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.place_holder_avator)
                                .error(R.drawable.error_avator);
                        requestBuilder.apply(requestOptions);
                        requestBuilder.into((ImageView) helper.getView(R.id.iv));
                        helper.setVisible(R.id.tv, false);
                        helper.setVisible(R.id.iv, true);
                    } else {
                        helper.setVisible(R.id.iv, false);
                        helper.setImageResource(R.id.iv, 0);
                        helper.setVisible(R.id.tv, true);
                        helper.setText(R.id.tv, "图片");
                    }

                }

            }
        };
    }
}
