/*
 * List holder for audio entries that plugs a divider and a two-type adapter into
 * RefreshableHolder. The adapter starts empty; when an item binds, its view type picks either a
 * section title row or a music row. Title rows hide themselves when the title is empty. Music rows
 * show the name plus labelled length, format and size, each left blank when the value is empty.
 */
package com.app.aereplace;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.VoiceEntity;

import java.util.ArrayList;

/**
 * 音频列表Holder
 */
public class VoiceListAdapter extends RefreshableHolder<VoiceEntity> {


    public VoiceListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // One-dip dark grey horizontal line between rows.
        return new HorizontalDividerItemDecoration.Builder(activity).size(DensityUtil.dp(1))
                .color(Color.parseColor("#4F4F4F"))
                .build();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Starts with an empty list; this method does not fill it.
        return new VoiceMultiAdapter(new ArrayList<VoiceEntity>());
    }


    public class VoiceMultiAdapter extends MultiItemAdapter<VoiceEntity, BaseViewHolder> {

        public VoiceMultiAdapter(ArrayList<VoiceEntity> data) {
            super(data);
            // View type 0 maps to the title layout and type 1 to the music layout; convert
            // switches on the same two numbers.
            addItemType(0, R.layout.item_title);
            addItemType(1, R.layout.item_music);
        }

        @Override
        public void convert(final BaseViewHolder helper,
                               final VoiceEntity item) {


            switch (helper.getItemViewType()) {
                case 0:
                    TextView tv_title = helper.getView(R.id.tv_title);
                    // Visibility is set in both branches because bound views are reused, so a
                    // hidden title must be shown again for the next item that has one.
                    if (TextUtils.isEmpty(item.getTitle())) {
                        tv_title.setVisibility(View.GONE);
                    } else {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(item.getTitle());
                    }
                    break;
                case 1:


                    // The name has no prefix, while the other fields get the labels 长度, 类型 and 大小;
                    // an empty value sets the text to an empty string, which clears any text left
                    // from a reused row.
                    helper.setText(R.id.tv_name,
                            TextUtils.isEmpty(item.getVoiceBean().getName()) ? "" : item.getVoiceBean().getName());

                    helper.setText(R.id.tv_length,
                            TextUtils.isEmpty(item.getVoiceBean().getDuration_simple()) ? "" : "长度:"+item.getVoiceBean().getDuration_simple());

                    helper.setText(R.id.tv_type,
                            TextUtils.isEmpty(item.getVoiceBean().getFormat()) ? "" : "类型:"+item.getVoiceBean().getFormat());

                    helper.setText(R.id.tv_size,
                            TextUtils.isEmpty(item.getVoiceBean().getSize()) ? "" : "大小:"+item.getVoiceBean().getSize());


                    break;
                // Any other view type is left unbound.
                default:
                    break;


            }
        }





    }
}
