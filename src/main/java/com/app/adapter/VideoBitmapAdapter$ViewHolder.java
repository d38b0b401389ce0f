/*
 * Holds one RecyclerView row's image view, which ButterKnife fills from the row's view as soon as
 * the holder is constructed.
 */
package com.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class VideoBitmapAdapter$ViewHolder extends RecyclerView.ViewHolder {
	@BindView(2131296667)
	public ImageView ivVideoPic;

	protected VideoBitmapAdapter$ViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
