/*
 * Connects AboutFragment to the views of its layout and routes their taps back to it, using
 * ButterKnife. The constructor looks up each required view by id in the given root, casts it and
 * stores it in the fragment's fields. For the fourteen tappable items it also attaches a
 * debouncing listener that forwards every tap to the one target.onViewClicked method. Those item
 * views are kept in this object's own fields, so unbind() can later detach the listeners, clear
 * the eighteen fragment fields and mark the binding as spent. The constructor runs once per
 * layout; unbind() may then be called exactly once.
 */
package com.app.abjspjjq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.aereplace.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind() sets it to null and reads null as "already
   * unbound".
   */
  public AboutFragment target;

  /**
   * Each View field below holds one tappable item as found in the layout, kept only so unbind()
   * can remove its click listener.
   */
  public View itemCodeView;

  public View itemGuiderView;

  public View itemMailView;

  public View itemKfqqView;

  public View itemKfwxView;

  public View itemLogoutView;

  public View itemUserListView;

  public View itemThirdListView;

  public View itemUpdateView;

  public View itemVipView;

  public View itemServiceProtocolView;

  public View itemProtocolView;

  public View itemOldmanView;

  public View itemFeedBackView;

  /**
   * Must run on the main thread because it sets listeners on views. Any id missing from source, or
   * a view of the wrong class, makes binding fail here rather than at the first use.
   */
  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when R.id.item_vip is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    // The same View object goes both into the fragment's typed field and into itemVipView below;
    // only the latter is used to detach the listener.
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    itemVipView = view;
    // Debouncing suppresses rapid repeat taps, so a double tap reaches onViewClicked once. All
    // fourteen listeners call the same method, so the passed view is the only thing that tells the
    // fragment which item was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the listener, so each listener
        // keeps the fragment reachable for as long as it stays attached to the view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "field 'itemLogout' and method 'onViewClicked'");
    target.itemLogout = Utils.castView(view, R.id.item_logout, "field 'itemLogout'", RelativeLayout.class);
    itemLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guider, "field 'itemGuider' and method 'onViewClicked'");
    target.itemGuider = Utils.castView(view, R.id.item_guider, "field 'itemGuider'", RelativeLayout.class);
    itemGuiderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    itemFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    itemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These eight views, like the two text views further down, have no click handler. They are
    // looked up and cast in one call, and no extra reference is kept because unbind() only nulls
    // the fragment field.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    itemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_kfqq, "field 'itemKfqq' and method 'onViewClicked'");
    target.itemKfqq = Utils.castView(view, R.id.item_kfqq, "field 'itemKfqq'", RelativeLayout.class);
    itemKfqqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_kfwx, "field 'itemKfwx' and method 'onViewClicked'");
    target.itemKfwx = Utils.castView(view, R.id.item_kfwx, "field 'itemKfwx'", RelativeLayout.class);
    itemKfwxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    // The field name is used exactly as it is declared on the fragment.
    target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings, "field 'tv_app_filings'", TextView.class);
    // The six click-only items (mail, lists, large font, agreements) have no fragment field. The only
    // reference to them is the one stored here, which unbind() needs.
    view = Utils.findRequiredView(source, R.id.item_mail, "method 'onViewClicked'");
    itemMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_list, "method 'onViewClicked'");
    itemUserListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_third_list, "method 'onViewClicked'");
    itemThirdListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_oldman, "method 'onViewClicked'");
    itemOldmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_protocol, "method 'onViewClicked'");
    itemServiceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_protocol, "method 'onViewClicked'");
    itemProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fragment fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second call, or a call after the fields were cleared, fails loudly instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    // Nulls all eighteen fragment fields, eight items and ten plain views, so the fragment holds
    // no references into a layout that is being discarded.
    target.itemVip = null;
    target.itemLogout = null;
    target.itemGuider = null;
    target.itemFeedBack = null;
    target.itemUpdate = null;
    target.ivBg = null;
    target.ivIc = null;
    target.tvVersion = null;
    target.ivVip = null;
    target.ivAbout = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.ivUpdate = null;
    target.itemCode = null;
    target.itemKfqq = null;
    target.itemKfwx = null;
    target.tvKfQQ = null;
    target.tv_app_filings = null;

    // Removing each listener drops its captured reference to the fragment; otherwise a view that
    // outlives this binding would keep the fragment alive and could still call onViewClicked.
    itemVipView.setOnClickListener(null);
    itemVipView = null;
    itemLogoutView.setOnClickListener(null);
    itemLogoutView = null;
    itemGuiderView.setOnClickListener(null);
    itemGuiderView = null;
    itemFeedBackView.setOnClickListener(null);
    itemFeedBackView = null;
    itemUpdateView.setOnClickListener(null);
    itemUpdateView = null;
    itemCodeView.setOnClickListener(null);
    itemCodeView = null;
    itemKfqqView.setOnClickListener(null);
    itemKfqqView = null;
    itemKfwxView.setOnClickListener(null);
    itemKfwxView = null;
    itemMailView.setOnClickListener(null);
    itemMailView = null;
    itemUserListView.setOnClickListener(null);
    itemUserListView = null;
    itemThirdListView.setOnClickListener(null);
    itemThirdListView = null;
    itemOldmanView.setOnClickListener(null);
    itemOldmanView = null;
    itemServiceProtocolView.setOnClickListener(null);
    itemServiceProtocolView = null;
    itemProtocolView.setOnClickListener(null);
    // After this all fourteen item references and the target are null, so nothing in this object
    // points at the layout or the fragment.
    itemProtocolView = null;
  }
}
