package com.app.abjspjjq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.aereplace.R;
import com.nil.sdk.ui.aid.XMBSelectorRelativeLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the home screen's banner, tool buttons and VIP badges, routes the four album clicks to
 * onTopItemClicked and the 14 tool clicks to onViewClicked. unbind undoes both.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  public IndexFragment target;

  /**
   * Every view that got a listener, so unbind can detach it.
   */
  public List<View> clickViews = new ArrayList<>();

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // One debounced listener per handler method; both get the clicked view, which the handlers
    // tell apart by id (albums) or by the label of its first TextView (tools).
    DebouncingOnClickListener albumClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopItemClicked(p0);
      }
    };
    DebouncingOnClickListener toolClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.btnCutWatermark = bindTool(source, R.id.btn_cut_watermark, "btnCutWatermark", toolClick);
    target.btnCutDuration = bindTool(source, R.id.btn_cut_duration, "btnCutDuration", toolClick);
    target.btnCompress = bindTool(source, R.id.btn_compress, "btnCompress", toolClick);
    target.btnAddBGM = bindTool(source, R.id.btn_add_music, "btnAddBGM", toolClick);
    target.btnExtractBGM = bindTool(source, R.id.btn_extract_music, "btnExtractBGM", toolClick);
    target.btnScale = bindTool(source, R.id.btn_scale, "btnScale", toolClick);
    target.ivAlbumVipImg1 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img1, "field 'ivAlbumVipImg1'", ImageView.class);
    target.ivAlbumVipImg2 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img2, "field 'ivAlbumVipImg2'", ImageView.class);
    target.ivAlbumVipImg3 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img3, "field 'ivAlbumVipImg3'", ImageView.class);
    target.ivAlbumVipImg4 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img4, "field 'ivAlbumVipImg4'", ImageView.class);
    target.ivAlbumVipImg5 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img5, "field 'ivAlbumVipImg5'", ImageView.class);
    target.ivAlbumVipImg6 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img6, "field 'ivAlbumVipImg6'", ImageView.class);
    target.btnMerge = bindTool(source, R.id.btn_gif, "btnMerge", toolClick);
    target.btnSpeed = bindTool(source, R.id.btn_speed, "btnSpeed", toolClick);
    target.btnAddWatermark = bindTool(source, R.id.btn_watermark, "btnAddWatermark", toolClick);
    target.btnHFlip = bindTool(source, R.id.btn_h_flip, "btnHFlip", toolClick);
    target.btnVFlip = bindTool(source, R.id.btn_v_flip, "btnVFlip", toolClick);
    target.btnRotate = bindTool(source, R.id.btn_rotate, "btnRotate", toolClick);
    target.btnReverse = bindTool(source, R.id.btn_reverse, "btnReverse", toolClick);
    target.btnBlurWatermark = bindTool(source, R.id.btn_blur_watermark, "btnBlurWatermark", toolClick);
    // The album entries have no field; only their click is bound.
    bindClick(Utils.findRequiredView(source, R.id.iv_album_douyin, "method 'onTopItemClicked'"), albumClick);
    bindClick(Utils.findRequiredView(source, R.id.iv_album_wechat, "method 'onTopItemClicked'"), albumClick);
    bindClick(Utils.findRequiredView(source, R.id.iv_album_qq, "method 'onTopItemClicked'"), albumClick);
    bindClick(Utils.findRequiredView(source, R.id.iv_album_taobao, "method 'onTopItemClicked'"), albumClick);
  }

  /**
   * A tool button is both a field and a click target; the lookup throws if the id is missing or
   * has another type.
   */
  public XMBSelectorRelativeLayout bindTool(View source, int id, String field, View.OnClickListener listener) {
    View view = Utils.findRequiredView(source, id, "field '" + field + "' and method 'onViewClicked'");
    bindClick(view, listener);
    return Utils.castView(view, id, "field '" + field + "'", XMBSelectorRelativeLayout.class);
  }

  public void bindClick(View view, View.OnClickListener listener) {
    clickViews.add(view);
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.btnCutWatermark = null;
    target.btnCutDuration = null;
    target.btnCompress = null;
    target.btnAddBGM = null;
    target.btnExtractBGM = null;
    target.btnScale = null;
    target.ivAlbumVipImg1 = null;
    target.ivAlbumVipImg2 = null;
    target.ivAlbumVipImg3 = null;
    target.ivAlbumVipImg4 = null;
    target.ivAlbumVipImg5 = null;
    target.ivAlbumVipImg6 = null;
    target.btnMerge = null;
    target.btnSpeed = null;
    target.btnAddWatermark = null;
    target.btnHFlip = null;
    target.btnVFlip = null;
    target.btnRotate = null;
    target.btnReverse = null;
    target.btnBlurWatermark = null;

    // The listeners capture target, so they are detached too.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
