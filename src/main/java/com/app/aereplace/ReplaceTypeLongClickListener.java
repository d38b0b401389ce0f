/*
 * Handles a long press on a slot row. Only when the list view has a listener and the slot holds a
 * value does it pass the row's holder to that listener and vibrate once. It always returns false.
 */
package com.app.aereplace;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

public class ReplaceTypeLongClickListener implements View.OnLongClickListener {

    public final ReplaceTypeAdapter adapter;
    public final AeReplaceType type;
    public final BaseViewHolder holder;

    public ReplaceTypeLongClickListener(ReplaceTypeAdapter adapter, AeReplaceType type, BaseViewHolder holder) {
        this.adapter = adapter;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listView.listener != null && !TextUtils.isEmpty(type.getValue())) {
            adapter.listView.listener.onItemLongClick(holder);
            Vibrator vibrator = (Vibrator) adapter.listView.mContext.getSystemService(Context.VIBRATOR_SERVICE);
            // The device waits 0 ms, then vibrates for 350 ms; a repeat index of -1 plays the
            // pattern once.
            long[] pattern = {0, 350};
            vibrator.vibrate(pattern, -1);
        }
        return false;
    }
}
