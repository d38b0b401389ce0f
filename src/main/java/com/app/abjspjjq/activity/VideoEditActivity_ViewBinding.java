/*
 * Connects a VideoEditActivity to the widgets of an inflated layout. The constructor looks up each
 * view by resource id, casts it to the field's type and stores it on the activity. It also routes
 * the play, pick-audio and pick-image buttons to the activity's one onViewClicked handler. unbind
 * reverses this by nulling every bound field and detaching those three click listeners, and it can
 * succeed only once per instance.
 */
package com.app.abjspjjq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.view.DragView;
import com.app.view.StateButton;
import com.app.aereplace.R;
import com.hjq.bar.TitleBar;
import com.jaygoo.widget.RangeSeekBar;
import com.lansosdk.videoeditor.TextureRenderView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  public VideoEditActivity target;

  /**
   * Play button kept as a plain View so unbind can detach its listener after target.btnPlay has
   * already been nulled.
   */
  public View btnPlayView;

  /**
   * Pick-audio button kept for listener removal in unbind, as with btnPlayView.
   */
  public View pickAudioView;

  /**
   * Pick-image button kept for listener removal in unbind, as with btnPlayView.
   */
  public View pickImgView;

  /**
   * Every lookup from source is required. A missing id or a view of the wrong class fails at once
   * with an exception naming the field from the description string, instead of leaving a null
   * field for the activity to trip over later.
   */
  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureRenderView.class);
    // Reused for each of the three clickable widgets: each is found once, cast for the typed
    // field, and saved untyped for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", StateButton.class);
    btnPlayView = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons share this handler, so onViewClicked must tell them apart from the
        // clicked view, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    target.layoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'layoutPlayer'", RelativeLayout.class);
    target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
    target.tvTimeCur = Utils.findRequiredViewAsType(source, R.id.tv_time_cur, "field 'tvTimeCur'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.seekbarRange = Utils.findRequiredViewAsType(source, R.id.seekbar_range, "field 'seekbarRange'", RangeSeekBar.class);
    target.seekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", RangeSeekBar.class);
    target.rgCompress = Utils.findRequiredViewAsType(source, R.id.rg_compress, "field 'rgCompress'", RadioGroup.class);
    target.rgRotate = Utils.findRequiredViewAsType(source, R.id.rg_rotate, "field 'rgRotate'", RadioGroup.class);
    target.rgSpeed = Utils.findRequiredViewAsType(source, R.id.rg_speed, "field 'rgSpeed'", RadioGroup.class);
    target.tvSpeedTip = Utils.findRequiredViewAsType(source, R.id.tv_speed_tip, "field 'tvSpeedTip'", TextView.class);
    target.rbCompressBlur = Utils.findRequiredViewAsType(source, R.id.rb_compress_blur, "field 'rbCompressBlur'", RadioButton.class);
    target.rbCompressNormal = Utils.findRequiredViewAsType(source, R.id.rb_compress_normal, "field 'rbCompressNormal'", RadioButton.class);
    target.rbCompressClear = Utils.findRequiredViewAsType(source, R.id.rb_compress_clear, "field 'rbCompressClear'", RadioButton.class);
    target.rbRotate90 = Utils.findRequiredViewAsType(source, R.id.rb_rotate_90, "field 'rbRotate90'", RadioButton.class);
    target.rbRotate270 = Utils.findRequiredViewAsType(source, R.id.rb_rotate_270, "field 'rbRotate270'", RadioButton.class);
    target.rbSpeed05 = Utils.findRequiredViewAsType(source, R.id.rb_speed_05, "field 'rbSpeed05'", RadioButton.class);
    target.rbSpeed075 = Utils.findRequiredViewAsType(source, R.id.rb_speed_075, "field 'rbSpeed075'", RadioButton.class);
    target.rbSpeed15 = Utils.findRequiredViewAsType(source, R.id.rb_speed_15, "field 'rbSpeed15'", RadioButton.class);
    target.rbSpeed2 = Utils.findRequiredViewAsType(source, R.id.rb_speed_2, "field 'rbSpeed2'", RadioButton.class);
    // Same steps as the play button: one lookup, a typed field, and the raw view kept in
    // pickAudioView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pick_audio, "field 'btnPickAudio' and method 'onViewClicked'");
    target.btnPickAudio = Utils.castView(view, R.id.btn_pick_audio, "field 'btnPickAudio'", StateButton.class);
    pickAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPickAudio = Utils.findRequiredViewAsType(source, R.id.tv_pick_audio, "field 'tvPickAudio'", TextView.class);
    target.vgPickAudio = Utils.findRequiredViewAsType(source, R.id.vg_pick_audio, "field 'vgPickAudio'", RelativeLayout.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
    target.vgScale = Utils.findRequiredViewAsType(source, R.id.vg_scale, "field 'vgScale'", LinearLayout.class);
    target.etScaleWidth = Utils.findRequiredViewAsType(source, R.id.et_scale_width, "field 'etScaleWidth'", EditText.class);
    target.etScaleHeight = Utils.findRequiredViewAsType(source, R.id.et_scale_height, "field 'etScaleHeight'", EditText.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", DragView.class);
    // Same steps again, with the raw view stored in pickImgView.
    view = Utils.findRequiredView(source, R.id.btn_pick_img, "field 'btnPickImg' and method 'onViewClicked'");
    target.btnPickImg = Utils.castView(view, R.id.btn_pick_img, "field 'btnPickImg'", StateButton.class);
    pickImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPickImg = Utils.findRequiredViewAsType(source, R.id.tv_pick_img, "field 'tvPickImg'", TextView.class);
    target.vgPickImg = Utils.findRequiredViewAsType(source, R.id.vg_pick_img, "field 'vgPickImg'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.vgTip = Utils.findRequiredViewAsType(source, R.id.vg_tip, "field 'vgTip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched, so a
    // repeated call finds null and throws instead of running twice.
    VideoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view; any use of these fields after unbind
    // will hit null.
    target.titleBar = null;
    target.textureView = null;
    target.btnPlay = null;
    target.layoutPlayer = null;
    target.tvTimeBegin = null;
    target.tvTimeCur = null;
    target.tvTimeEnd = null;
    target.layoutEdit = null;
    target.seekbarRange = null;
    target.seekbarTime = null;
    target.rgCompress = null;
    target.rgRotate = null;
    target.rgSpeed = null;
    target.tvSpeedTip = null;
    target.rbCompressBlur = null;
    target.rbCompressNormal = null;
    target.rbCompressClear = null;
    target.rbRotate90 = null;
    target.rbRotate270 = null;
    target.rbSpeed05 = null;
    target.rbSpeed075 = null;
    target.rbSpeed15 = null;
    target.rbSpeed2 = null;
    target.btnPickAudio = null;
    target.tvPickAudio = null;
    target.vgPickAudio = null;
    target.tvScale = null;
    target.vgScale = null;
    target.etScaleWidth = null;
    target.etScaleHeight = null;
    target.dragView = null;
    target.btnPickImg = null;
    target.tvPickImg = null;
    target.vgPickImg = null;
    target.tvTip = null;
    target.vgTip = null;

    // Listeners are removed through the saved raw views because the typed fields are already null.
    // Each anonymous listener captures the activity, so leaving it attached would keep the
    // activity reachable from its views.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    pickAudioView.setOnClickListener(null);
    pickAudioView = null;
    pickImgView.setOnClickListener(null);
    pickImgView = null;
  }
}
