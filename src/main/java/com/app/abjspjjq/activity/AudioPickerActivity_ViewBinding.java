/*
 * ButterKnife binding that finds the title bar and list views by id and assigns them to the
 * activity's fields, failing if either is absent. unbind clears those fields once.
 */
package com.app.abjspjjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.aereplace.R;
import com.hjq.bar.TitleBar;

public class AudioPickerActivity_ViewBinding implements Unbinder {
  public AudioPickerActivity target;

  @UiThread
  public AudioPickerActivity_ViewBinding(AudioPickerActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPickerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
