/*
 * Looks up MyVideoFragment's container, list and two state views from the source view, stores them
 * in its fields, and routes the permission button's click to onViewClicked. unbind reverses all of
 * this, so a second call throws. Each lookup throws when its id is missing or has another type.
 */
package com.app.abjspjjq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.aereplace.R;

/**
 * Binds the works list, its success and no-permission containers, and the permission request
 * click. The ids are the numbers the class binds, pinned in res/values/public.xml.
 */
public class MyVideoFragment_ViewBinding implements Unbinder {
  public MyVideoFragment target;

  /**
   * Kept so unbind can detach the listener, which captures target and would otherwise keep the
   * fragment reachable.
   */
  public View requestPermissionsView;

  @UiThread
  public MyVideoFragment_ViewBinding(final MyVideoFragment target, View source) {
    this.target = target;

    target.ysContainer = Utils.findRequiredViewAsType(source, R.id.ys_container, "field 'ysContainer'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mrlFailView = Utils.findRequiredViewAsType(source, R.id.rl_fail_view, "field 'mrlFailView'", RelativeLayout.class);
    target.mllSucView = Utils.findRequiredViewAsType(source, R.id.ll_suc_view, "field 'mllSucView'", RelativeLayout.class);
    // The permission button has no field in the fragment; only its click is bound.
    View view = Utils.findRequiredView(source, R.id.btn_request_permissions, "method 'onViewClicked'");
    requestPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any repeat call fail at the check above.
    this.target = null;

    target.ysContainer = null;
    target.rv = null;
    target.mrlFailView = null;
    target.mllSucView = null;

    requestPermissionsView.setOnClickListener(null);
    requestPermissionsView = null;
  }
}
