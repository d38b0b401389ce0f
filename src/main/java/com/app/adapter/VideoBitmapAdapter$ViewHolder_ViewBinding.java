/*
 * Wires the ViewHolder's image field to its view and releases it again. The constructor looks the
 * view up by id and fails if it is missing. unbind clears the field exactly once.
 */
package com.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoBitmapAdapter$ViewHolder_ViewBinding implements Unbinder {
	public VideoBitmapAdapter$ViewHolder target;

	@UiThread
	public VideoBitmapAdapter$ViewHolder_ViewBinding(VideoBitmapAdapter$ViewHolder target, View source) {
		this.target = target;

		target.ivVideoPic = Utils.findRequiredViewAsType(source, 2131296667, "field 'ivVideoPic'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoBitmapAdapter$ViewHolder target = this.target;
		// Because target is nulled on the first call, a second unbind throws instead of silently
		// succeeding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivVideoPic = null;
	}
}
