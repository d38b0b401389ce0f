/*
 * Looks up the VIPZiLiaoActivity's web view, bottom layout and two copy buttons under a source
 * view and stores them in the activity's fields. Both buttons send their clicks to the activity's
 * single onViewClicked method. unbind undoes all of this. The constructor must finish before the
 * activity reads those fields, and unbind may be called only once, because a second call throws.
 */
package com.app.abjspjjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.aereplace.R;

public class VIPZiLiaoActivity_ViewBinding implements Unbinder {
  public VIPZiLiaoActivity target;

  /**
   * Kept here so that unbind can still reach the button and remove its listener after the target
   * reference has been cleared.
   */
  public View copyWeixinView;

  public View copyVipCodeView;

  @UiThread
  public VIPZiLiaoActivity_ViewBinding(final VIPZiLiaoActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_copyWeixin, "field 'btnCopyWeixin' and method 'onViewClicked'");
    target.btnCopyWeixin = Utils.castView(view, R.id.btn_copyWeixin, "field 'btnCopyWeixin'", Button.class);
    copyWeixinView = view;
    // Both copy buttons share one handler, so onViewClicked has to tell them apart by the clicked
    // view, most likely by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copyVipCode, "field 'btnCopyVipCode' and method 'onViewClicked'");
    target.btnCopyVipCode = Utils.castView(view, R.id.btn_copyVipCode, "field 'btnCopyVipCode'", Button.class);
    copyVipCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPZiLiaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second unbind call hits the null check above
    // and fails at once.
    this.target = null;

    target.webView = null;
    target.btnCopyWeixin = null;
    target.btnCopyVipCode = null;
    target.vgBottom = null;

    // Each listener holds the activity through target, so removing it stops a button that outlives
    // the activity from keeping the activity alive.
    copyWeixinView.setOnClickListener(null);
    copyWeixinView = null;
    copyVipCodeView.setOnClickListener(null);
    copyVipCodeView = null;
  }
}
