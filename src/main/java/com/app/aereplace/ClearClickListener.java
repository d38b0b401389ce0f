/*
 * Clears one slot's value when its clear icon is tapped. It then rebinds only that row, finding
 * the row by looking up the slot's current position in the adapter's data.
 */
package com.app.aereplace;

import android.view.View;

import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

public class ClearClickListener implements View.OnClickListener{

    public final ReplaceTypeAdapter adapter;
    public final AeReplaceType type;

    public ClearClickListener(ReplaceTypeAdapter adapter, AeReplaceType type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        type.setValue("");
        adapter.notifyItemChanged(adapter.getData().indexOf(type));
    }
}
