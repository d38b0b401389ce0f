/*
 * Binds each replacement slot to one row of the horizontal list. The slot's numeric type and
 * whether its value is empty decide between a text label and a thumbnail that Glide loads from the
 * value as a local file path. Each bind also attaches a new clear listener and a new long-press
 * listener. Both hold the adapter and the slot, so they can find the row again and reach the list
 * view's shared listener and context.
 */
package com.app.aereplace;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

import java.io.File;
import java.util.List;

public class ReplaceTypeAdapter extends BaseRecyclerAdapter<AeReplaceType, BaseViewHolder> {

    /**
     * Owning list view, which supplies the context for Glide and vibration and the listener used
     * on long press.
     */
    public final ReplaceTypeListView listView;

    public ReplaceTypeAdapter(ReplaceTypeListView listView, int layoutResId, List<AeReplaceType> list) {
        super(layoutResId, list);
        this.listView = listView;
    }

    /**
     * Binds one slot: an empty value shows the type label, and a set value shows its content. Rows
     * are recycled, so every branch resets both views.
     */
    @Override
    public void convert(BaseViewHolder helper, AeReplaceType item) {

        // 120: text, 121: image, 122: video, 123: image or video
        switch (item.getType()) {
            case 120:
                // Text slots show the text view: a white label when empty, the value in orange
                // when set.
                helper.setVisible(R.id.tv, true);
                helper.setVisible(R.id.iv, false);
                if (TextUtils.isEmpty(item.getValue())) {
                    helper.setText(R.id.tv, "文字");
                    helper.setTextColor(R.id.tv, Color.parseColor("#FFFFFF"));
                } else {
                    helper.setText(R.id.tv, item.getValue());
                    helper.setTextColor(R.id.tv, Color.parseColor("#FF8247"));
                }
                break;
            case 121:
                if (TextUtils.isEmpty(item.getValue())) {
                    helper.setText(R.id.tv, "图片");
                    helper.setVisible(R.id.tv, true);
                    helper.setVisible(R.id.iv, false);
                    // Drops any image left on the recycled view, so a hidden stale thumbnail does
                    // not stay attached.
                    helper.setImageResource(R.id.iv, 0);
                } else {
                    helper.setVisible(R.id.iv, true);
                    helper.setVisible(R.id.tv, false);
                    // The value is read as a file path and turned into a file Uri. The placeholder
                    // shows while loading, and the error drawable shows if the load fails.
                    Glide.with(listView.mContext)
                            .load(Uri.fromFile(new File(item.getValue())))
                            .apply(new RequestOptions().error(R.drawable.error_avator).placeholder(R.drawable.place_holder_avator))
                            .into((ImageView) helper.getView(R.id.iv));
                }
                break;
            case 122:
                if (TextUtils.isEmpty(item.getValue())) {
                    helper.setText(R.id.tv, "视频");
                    helper.setVisible(R.id.tv, true);
                    helper.setVisible(R.id.iv, false);
                    helper.setImageResource(R.id.iv, 0);
                } else {
                    helper.setVisible(R.id.iv, true);
                    helper.setVisible(R.id.tv, false);
                    // Video slots go through the same file Uri load as images, with the same
                    // placeholder and error drawables.
                    Glide.with(listView.mContext)
                            .load(Uri.fromFile(new File(item.getValue())))
                            .apply(new RequestOptions().error(R.drawable.error_avator).placeholder(R.drawable.place_holder_avator))
                            .into((ImageView) helper.getView(R.id.iv));
                }
                break;
            case 123:
                if (TextUtils.isEmpty(item.getValue())) {
                    helper.setText(R.id.tv, "图片/视频");
                    helper.setVisible(R.id.tv, true);
                    helper.setVisible(R.id.iv, false);
                    helper.setImageResource(R.id.iv, 0);
                } else {
                    helper.setVisible(R.id.iv, true);
                    helper.setVisible(R.id.tv, false);
                    Glide.with(listView.mContext)
                            .load(Uri.fromFile(new File(item.getValue())))
                            .apply(new RequestOptions().error(R.drawable.error_avator).placeholder(R.drawable.place_holder_avator))
                            .into((ImageView) helper.getView(R.id.iv));
                }
                break;
        }


        // The clear icon appears only when there is a value to clear. This holds for every type,
        // including values outside 120 to 123, which match no case and bind only this icon and the
        // long press.
        ImageView iv_clear = helper.getView(R.id.iv_clear);
        if (TextUtils.isEmpty(item.getValue())) {
            iv_clear.setVisibility(View.GONE);
        } else {
            iv_clear.setVisibility(View.VISIBLE);
        }
        // Listeners are rebuilt on each bind because the holder is recycled. Reusing the old ones
        // would act on whichever slot the row showed before.
        iv_clear.setOnClickListener(new ClearClickListener(this, item));

        helper.itemView.setOnLongClickListener(new ReplaceTypeLongClickListener(this, item, helper));
    }
}
