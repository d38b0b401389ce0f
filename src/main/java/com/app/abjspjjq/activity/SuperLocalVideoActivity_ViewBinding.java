/*
 * Binds the activity's four view fields and the delete-all click to its layout, and undoes that on
 * unbind. The constructor looks up each id in source and fails if a required view is missing or
 * has another type. It keeps the delete-all view so unbind can detach its listener later. Clicks
 * go through DebouncingOnClickListener to target.onViewClicked(). unbind nulls the target first,
 * so a second call throws IllegalStateException.
 */
package com.app.abjspjjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.aereplace.R;

public class SuperLocalVideoActivity_ViewBinding implements Unbinder {

  public SuperLocalVideoActivity target;

  public View deleteAllView;

  @UiThread
  public SuperLocalVideoActivity_ViewBinding(final SuperLocalVideoActivity target, View source) {
    this.target = target;

    target.loadView = Utils.findRequiredViewAsType(source, R.id.rl_loadView, "field 'loadView'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.vgTip = Utils.findRequiredViewAsType(source, R.id.vg_tip, "field 'vgTip'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_deleteAll, "method 'onViewClicked'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperLocalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.rv = null;
    target.tvTip = null;
    target.vgTip = null;

    // The anonymous listener holds target, so clearing it drops the view's last reference back to
    // the activity.
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
