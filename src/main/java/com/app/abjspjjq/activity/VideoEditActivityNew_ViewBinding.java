/*
 * Finds the video editor screen's views under a source view and assigns them to fields of
 * VideoEditActivityNew: the preview, timeline lists, frame selector, scroll view, function panels,
 * radio groups and scale inputs. Six views, the play button and five others, get listeners that
 * all forward clicks to the activity's one onViewClicked method. unbind sets every assigned field
 * back to null and removes those six listeners. The constructor must run on the UI thread before
 * the activity uses any field. unbind is single-use.
 */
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

public class VideoEditActivityNew_ViewBinding implements Unbinder {
  public VideoEditActivityNew target;

  /**
   * The six views below are held only so that unbind can remove their listeners. Of them, only
   * btnPlay also has a field on the activity.
   */
  public View playView;

  public View pickAudioView;

  public View pickImgView;

  public View cancelPicView;

  public View startPointView;

  public View endPointView;

  @UiThread
  public VideoEditActivityNew_ViewBinding(final VideoEditActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class, and the quoted text names the field in that error. A layout missing any of
    // these ids therefore stops binding at the first gap.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.mTvTip, "field 'mTvTip'", TextView.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.mPreview, "field 'mPreview'", LSOConcatCompositionView.class);
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.mDragView, "field 'mDragView'", DragView.class);
    // This field is bound as a plain View with no cast, so any view type with this id is accepted.
    target.mViewCenter = Utils.findRequiredView(source, R.id.mViewCenter, "field 'mViewCenter'");
    target.mTvTimeCur = Utils.findRequiredViewAsType(source, R.id.mTvTimeCur, "field 'mTvTimeCur'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.mTvTimeEnd, "field 'mTvTimeEnd'", TextView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mFlRc = Utils.findRequiredViewAsType(source, R.id.mFlRc, "field 'mFlRc'", FrameLayout.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewPic, "field 'mRecyclerViewPic'", RecyclerView.class);
    target.mFrameSelector = Utils.findRequiredViewAsType(source, R.id.mFrameSelector, "field 'mFrameSelector'", FrameSelectorView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ObservableHorizontalScrollView.class);
    // The button is looked up once and then cast. The same instance ends up in both the activity
    // field and the listener, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", StateButton.class);
    playView = view;
    // Debounced like every listener here, so a quick burst of taps does not run onViewClicked
    // repeatedly for the same press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFlFunction = Utils.findRequiredViewAsType(source, R.id.mFlFunction, "field 'mFlFunction'", FrameLayout.class);
    target.mLlVCut = Utils.findRequiredViewAsType(source, R.id.mLlVCut, "field 'mLlVCut'", LinearLayout.class);
    target.mTvPickImg = Utils.findRequiredViewAsType(source, R.id.mTvPickImg, "field 'mTvPickImg'", TextView.class);
    target.mLlVAddLogo = Utils.findRequiredViewAsType(source, R.id.mLlVAddLogo, "field 'mLlVAddLogo'", LinearLayout.class);
    target.mRgSpeed = Utils.findRequiredViewAsType(source, R.id.mRgSpeed, "field 'mRgSpeed'", RadioGroup.class);
    target.mLlVChangeSpeed = Utils.findRequiredViewAsType(source, R.id.mLlVChangeSpeed, "field 'mLlVChangeSpeed'", LinearLayout.class);
    target.mTvPickAudio = Utils.findRequiredViewAsType(source, R.id.mTvPickAudio, "field 'mTvPickAudio'", TextView.class);
    target.mLlVAddAduio = Utils.findRequiredViewAsType(source, R.id.mLlVAddAduio, "field 'mLlVAddAduio'", LinearLayout.class);
    target.mRgCompress = Utils.findRequiredViewAsType(source, R.id.mRgCompress, "field 'mRgCompress'", RadioGroup.class);
    target.mLlVCompress = Utils.findRequiredViewAsType(source, R.id.mLlVCompress, "field 'mLlVCompress'", LinearLayout.class);
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.mTvScale, "field 'mTvScale'", TextView.class);
    target.mEtScaleWidth = Utils.findRequiredViewAsType(source, R.id.mEtScaleWidth, "field 'mEtScaleWidth'", EditText.class);
    target.mEtScaleHeight = Utils.findRequiredViewAsType(source, R.id.mEtScaleHeight, "field 'mEtScaleHeight'", EditText.class);
    target.mLlVFbl = Utils.findRequiredViewAsType(source, R.id.mLlVFbl, "field 'mLlVFbl'", LinearLayout.class);
    target.mRgRotate = Utils.findRequiredViewAsType(source, R.id.mRgRotate, "field 'mRgRotate'", RadioGroup.class);
    target.mLlVRotate = Utils.findRequiredViewAsType(source, R.id.mLlVRotate, "field 'mLlVRotate'", LinearLayout.class);
    // From here on the views only receive clicks: the activity gets no field for them, so the
    // binding's own reference is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.btnPickAudio, "method 'onViewClicked'");
    pickAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickImg, "method 'onViewClicked'");
    pickImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The cancel, start point and end point controls use the same shared handler, so every new
    // case in onViewClicked must match one of these six ids.
    view = Utils.findRequiredView(source, R.id.mIbCancelPic, "method 'onViewClicked'");
    cancelPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvStartPoint, "method 'onViewClicked'");
    startPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEndPoint, "method 'onViewClicked'");
    endPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivityNew target = this.target;
    // A second unbind, or one after a failed constructor never returned a binding, cannot reach
    // past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, activity code that reads any of these fields, for example in a late
    // callback, sees null and must guard against it.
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

    // All six are non-null here, because the constructor either assigns every one of them or
    // throws before a binding exists. Removing the listeners drops their hold on the activity.
    playView.setOnClickListener(null);
    playView = null;
    pickAudioView.setOnClickListener(null);
    pickAudioView = null;
    pickImgView.setOnClickListener(null);
    pickImgView = null;
    cancelPicView.setOnClickListener(null);
    cancelPicView = null;
    startPointView.setOnClickListener(null);
    startPointView = null;
    endPointView.setOnClickListener(null);
    endPointView = null;
  }
}
