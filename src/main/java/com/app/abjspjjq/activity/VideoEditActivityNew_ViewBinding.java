package com.app.abjspjjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.aereplace.R;
import com.app.view.DragView;
import com.app.view.FrameSelectorView;
import com.app.view.ObservableHorizontalScrollView;
import com.app.view.StateButton;
import com.app.view.TitleLayout;
import com.lansosdk.videoeditor.LSOConcatCompositionView;

/**
 * Binds the editing screen's fields and six click targets. It keeps its own references to the
 * clickable views so unbind can detach their listeners.
 */
public class VideoEditActivityNew_ViewBinding implements Unbinder {
  public VideoEditActivityNew target;

  public View playView;

  public View cutAddLogoSureView;

  public View cutAddLogoCancelView;

  public View toolLeftView;

  public View pickAudioVisView;

  public View pickImgVisView;

  /**
   * Every lookup is required. If source lacks any id, Utils throws IllegalStateException with the
   * quoted description. Fields assigned before that point stay set on the activity.
   */
  @UiThread
  public VideoEditActivityNew_ViewBinding(final VideoEditActivityNew target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.Preview, "field 'mPreview'", LSOConcatCompositionView.class);
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'mDragView'", DragView.class);
    // Kept as a plain View with no cast, so any widget type with this id will bind.
    target.mViewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'mViewCenter'");
    target.mTvTimeCur = Utils.findRequiredViewAsType(source, R.id.tv_time_cur, "field 'mTvTimeCur'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerViewTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mFlRc = Utils.findRequiredViewAsType(source, R.id.fl_rc, "field 'mFlRc'", FrameLayout.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'mRecyclerViewPic'", RecyclerView.class);
    target.mFrameSelector = Utils.findRequiredViewAsType(source, R.id.frame_selector, "field 'mFrameSelector'", FrameSelectorView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableHorizontalScrollView.class);
    // btnPlay is both a field and a click target. The same view is stored twice: in target.btnPlay
    // for the activity and in playView for unbind.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", StateButton.class);
    playView = view;
    // The debouncing listener drops further clicks on any debounced view until the first click has
    // been handled. This guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFlFunction = Utils.findRequiredViewAsType(source, R.id.fl_function, "field 'mFlFunction'", FrameLayout.class);
    target.mLlVCut = Utils.findRequiredViewAsType(source, R.id.ll_v_cuts, "field 'mLlVCut'", LinearLayout.class);
    target.mTvPickImg = Utils.findRequiredViewAsType(source, R.id.tv_v_pick_img, "field 'mTvPickImg'", TextView.class);
    target.mLlVAddLogo = Utils.findRequiredViewAsType(source, R.id.ll_v_add_logo, "field 'mLlVAddLogo'", LinearLayout.class);
    target.mRgSpeed = Utils.findRequiredViewAsType(source, R.id.rg_speed, "field 'mRgSpeed'", RadioGroup.class);
    target.mLlVChangeSpeed = Utils.findRequiredViewAsType(source, R.id.ll_v_change_speed, "field 'mLlVChangeSpeed'", LinearLayout.class);
    target.mTvPickAudio = Utils.findRequiredViewAsType(source, R.id.tv_v_pick_audio, "field 'mTvPickAudio'", TextView.class);
    target.mLlVAddAduio = Utils.findRequiredViewAsType(source, R.id.ll_v_add_audio, "field 'mLlVAddAduio'", LinearLayout.class);
    target.mRgCompress = Utils.findRequiredViewAsType(source, R.id.rg_compress, "field 'mRgCompress'", RadioGroup.class);
    target.mLlVCompress = Utils.findRequiredViewAsType(source, R.id.ll_v_compress, "field 'mLlVCompress'", LinearLayout.class);
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'mTvScale'", TextView.class);
    target.mEtScaleWidth = Utils.findRequiredViewAsType(source, R.id.et_scale_width, "field 'mEtScaleWidth'", EditText.class);
    target.mEtScaleHeight = Utils.findRequiredViewAsType(source, R.id.et_scale_height, "field 'mEtScaleHeight'", EditText.class);
    target.mLlVFbl = Utils.findRequiredViewAsType(source, R.id.ll_v_fbl, "field 'mLlVFbl'", LinearLayout.class);
    target.mRgRotate = Utils.findRequiredViewAsType(source, R.id.rg_rotate, "field 'mRgRotate'", RadioGroup.class);
    target.mLlVRotate = Utils.findRequiredViewAsType(source, R.id.ll_v_rotate, "field 'mLlVRotate'", LinearLayout.class);
    // These five views have no activity field. They are bound only for clicks, so the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.btnCutAddLogoSure, "method 'onViewClicked'");
    cutAddLogoSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCutAddLogoCancel, "method 'onViewClicked'");
    cutAddLogoCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_left, "method 'onViewClicked'");
    toolLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_v_pick_audio_vis, "method 'onViewClicked'");
    pickAudioVisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_v_pick_img_vis, "method 'onViewClicked'");
    pickImgVisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners below stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivityNew target = this.target;
    // Clearing this.target before anything else makes a repeat call fail fast here rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null.
    target.mTitleLayout = null;
    target.mTvTip = null;
    target.mPreview = null;
    target.mDragView = null;
    target.mViewCenter = null;
    target.mTvTimeCur = null;
    target.mTvTimeEnd = null;
    target.mRecyclerViewTime = null;
    target.mFlRc = null;
    target.mRecyclerViewPic = null;
    target.mFrameSelector = null;
    target.mScrollView = null;
    target.btnPlay = null;
    target.mFlFunction = null;
    target.mLlVCut = null;
    target.mTvPickImg = null;
    target.mLlVAddLogo = null;
    target.mRgSpeed = null;
    target.mLlVChangeSpeed = null;
    target.mTvPickAudio = null;
    target.mLlVAddAduio = null;
    target.mRgCompress = null;
    target.mLlVCompress = null;
    target.mTvScale = null;
    target.mEtScaleWidth = null;
    target.mEtScaleHeight = null;
    target.mLlVFbl = null;
    target.mRgRotate = null;
    target.mLlVRotate = null;

    // Each anonymous listener holds target. Removing it, and dropping the view reference, lets the
    // activity be freed even if a view outlives it.
    playView.setOnClickListener(null);
    playView = null;
    cutAddLogoSureView.setOnClickListener(null);
    cutAddLogoSureView = null;
    cutAddLogoCancelView.setOnClickListener(null);
    cutAddLogoCancelView = null;
    toolLeftView.setOnClickListener(null);
    toolLeftView = null;
    pickAudioVisView.setOnClickListener(null);
    pickAudioVisView = null;
    pickImgVisView.setOnClickListener(null);
    pickImgVisView = null;
  }
}
