/*
 * Wires ExportActivity's two view fields from a layout root and clears them again. The constructor
 * looks up gaBottleLoadingView and tvProgress by id and fails if either view is missing or has
 * another type. unbind nulls both fields and the target.
 */
package com.app.abjspjjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.aereplace.R;
import com.gastudio.gabottleloading.library.GABottleLoadingView;

public class ExportActivity_ViewBinding implements Unbinder {
  public ExportActivity target;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    this.target = target;

    target.gaBottleLoadingView = Utils.findRequiredViewAsType(source, R.id.gaBottleLoadingView, "field 'gaBottleLoadingView'", GABottleLoadingView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gaBottleLoadingView = null;
    target.tvProgress = null;
  }
}
