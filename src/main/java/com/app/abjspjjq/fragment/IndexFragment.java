/*
 * Home screen fragment that inflates its layout, binds views with ButterKnife, fills the banner
 * and shows or hides six album badge images according to the app config's pay switch. Both click
 * handlers use the same flow. Each opens a storage-permission dialog through PermissionTransferUI
 * with PermissionHelper.PERMISSIONS, and only the granted callback moves on. Album taps open
 * SuperLocalVideoActivity using per-platform fields set just before the dialog. Editing buttons
 * call VideoEditMenu.openEditor with the button's label text.
 */
package com.app.abjspjjq.fragment;

import android.app.ui.PermissionTransferUI;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.aereplace.PermissionHelper;
import com.app.aereplace.R;
import com.app.abjspjjq.activity.SuperLocalVideoActivity;
import com.app.abjspjjq.bean.AppConfigVO;
import com.app.aereplace.VipConfigHelper;
import com.app.aereplace.VideoEditMenu;
import com.app.util.PicassoLoader;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.aid.XMBSelectorRelativeLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragmentV4 {

    /**
     * Set in onCreateView and released in onDestroyView, so the bind must happen before any
     * unbind.
     */
    public Unbinder unbinder;

    @BindView(R.id.banner)
    public Banner banner;

    @BindView(R.id.btn_cut_watermark)
    public XMBSelectorRelativeLayout btnCutWatermark;
    @BindView(R.id.btn_cut_duration)
    public XMBSelectorRelativeLayout btnCutDuration;
    @BindView(R.id.btn_compress)
    public XMBSelectorRelativeLayout btnCompress;
    @BindView(R.id.btn_add_music)
    public XMBSelectorRelativeLayout btnAddBGM;
    @BindView(R.id.btn_extract_music)
    public XMBSelectorRelativeLayout btnExtractBGM;
    @BindView(R.id.btn_scale)
    public XMBSelectorRelativeLayout btnScale;
    @BindView(R.id.iv_album_vip_img1)
    public ImageView ivAlbumVipImg1;
    @BindView(R.id.iv_album_vip_img2)
    public ImageView ivAlbumVipImg2;
    @BindView(R.id.iv_album_vip_img3)
    public ImageView ivAlbumVipImg3;
    @BindView(R.id.iv_album_vip_img4)
    public ImageView ivAlbumVipImg4;
    @BindView(R.id.iv_album_vip_img5)
    public ImageView ivAlbumVipImg5;
    @BindView(R.id.iv_album_vip_img6)
    public ImageView ivAlbumVipImg6;
    @BindView(R.id.btn_gif)
    public XMBSelectorRelativeLayout btnMerge;
    @BindView(R.id.btn_speed)
    public XMBSelectorRelativeLayout btnSpeed;
    @BindView(R.id.btn_watermark)
    public XMBSelectorRelativeLayout btnAddWatermark;
    @BindView(R.id.btn_h_flip)
    public XMBSelectorRelativeLayout btnHFlip;
    @BindView(R.id.btn_v_flip)
    public XMBSelectorRelativeLayout btnVFlip;
    @BindView(R.id.btn_rotate)
    public XMBSelectorRelativeLayout btnRotate;
    @BindView(R.id.btn_reverse)
    public XMBSelectorRelativeLayout btnReverse;
    @BindView(R.id.btn_blur_watermark)
    public XMBSelectorRelativeLayout btnBlurWatermark;

    /**
     * These three fields are written by onTopItemClicked and read later by its grant callback, so
     * they hold the values of the most recent album tap, not values captured when the dialog
     * opened; before any tap they are null and 0.
     */
    public String tipText;
    public int logoResId;
    public int platformType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131428075, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 设置图片加载器
        banner.setImageLoader(new PicassoLoader());

        // Three image entries are handed to the banner along with the two titles below; the banner
        // calls that follow take these lists and the PicassoLoader set above.
        List images = new ArrayList();
        images.add(2131231093);
        images.add(2131231094);
        images.add(2131231095);

        List<String> titles = new ArrayList<>();
        titles.add("丰富的功能助你成为剪辑大师");
        titles.add("快速去水印，跟水印说拜拜");

        banner.軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽(images);
        banner.鬂輊慒襽(titles);

        banner.便憩憳妔(0);

        banner.匼漦();

        // Runs after ButterKnife.bind so the six badge ImageViews are already bound.
        updateVipBadges();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_album_douyin, R.id.iv_album_wechat, R.id.iv_album_qq, R.id.iv_album_taobao})
    public void onTopItemClicked(View v) {
        // The title comes from the view's tag, so each album view needs a String tag; a tag of
        // another type throws ClassCastException here, outside the try, and a missing tag gives
        // null, which String.format writes as "null" in both messages.
        String albumTitle = (String) v.getTag();

        try {
            AppConfigVO appConfig = VipConfigHelper.getAppConfig(getContext());
            if (v.getId() == R.id.iv_album_douyin) {
                this.logoResId = 2131231216;
                this.platformType = 1;
                this.tipText = appConfig.getTipDouyin();
            } else if (v.getId() == R.id.iv_album_qq) {
                this.logoResId = 2131231236;
                this.platformType = 3;
                this.tipText = appConfig.getTipQQ();
            } else if (v.getId() == R.id.iv_album_wechat) {
                this.logoResId = 2131231251;
                this.platformType = 2;
                this.tipText = appConfig.getTipWechat();
            } else {
                this.logoResId = 2131231244;
                this.platformType = 4;
                this.tipText = appConfig.getTipTaobao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String tips = String.format("缺少存储权限，%s功能暂不可使用~\n\n\n\n", albumTitle);
        // The ${per_list} placeholder is left untouched in the template passed to
        // setAskMsgTemplate.
        final String tips2 = String.format("温馨提醒：%s功能需要存储权限用于读取本地视频，然后进行加载视频列表，因此需要您授权${per_list}哦~", albumTitle);
        PermissionTransferUI.沸臯疱匸袳蓚饙睍墰(
                getActivity(),
                new PermissionTransferUI.PtVO()
                        .setTitle(albumTitle)
                        .setLayoutResID(2131428165)
                        .setImgLogoID(logoResId)
                        .setContent(tips)
                        .setAskMsgTemplate(tips2)
                        .setCancel("返回")
                        .setOk("启用")
                , PermissionHelper.PERMISSIONS
                , new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedList) {
                        // platformType and tipText are read from the fields when the grant
                        // arrives, so a second album tap before granting changes what is launched.
                        SuperLocalVideoActivity.start(getActivity(), platformType, albumTitle, tipText);
                    }
                });
    }

    @OnClick({R.id.btn_blur_watermark
            , R.id.btn_cut_watermark
            , R.id.btn_cut_duration
            , R.id.btn_add_music
            , R.id.btn_compress
            , R.id.btn_extract_music
            , R.id.btn_gif
            , R.id.btn_scale
            , R.id.btn_watermark
            , R.id.btn_speed
            , R.id.btn_h_flip
            , R.id.btn_v_flip
            , R.id.btn_rotate
            , R.id.btn_reverse
    })
    public void onViewClicked(View v) {
        // Only direct children are searched and the first TextView wins, e.g. an ImageView
        // followed by a label TextView yields the label; a group with no TextView child opens
        // nothing.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    String text = textView.getText().toString();
                    // Returning here stops the loop so at most one dialog opens per click.
                    showCutPermissionDialog(text);
                    return;
                }
            }
        } else if (v instanceof TextView) {
            TextView textView = (TextView) v;
            String text = textView.getText().toString();
            showCutPermissionDialog(text);
        }
    }

    /**
     * Same permission flow as onTopItemClicked, but with a fixed message, another layout and no
     * logo; text serves as both the dialog title and the value openEditor receives.
     */
    public void showCutPermissionDialog(final String text) {
        final String tips = "缺少存储权限，视频剪辑功能暂不可使用~\n\n\n\n";
        final String tips2 = "温馨提醒：视频剪辑功能需要存储权限用于读取本地视频，然后进行加载视频列表，因此需要您授权${per_list}哦~";
        PermissionTransferUI.沸臯疱匸袳蓚饙睍墰(
                getActivity(),
                new PermissionTransferUI.PtVO()
                        .setTitle(text)
                        .setLayoutResID(2131428166)
                        .setContent(tips)
                        .setAskMsgTemplate(tips2)
                        .setCancel("返回")
                        .setOk("启用")
                , PermissionHelper.PERMISSIONS
                , new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedList) {
                        VideoEditMenu.openEditor(getActivity(), text, null);
                    }
                });
    }

    /**
     * Each badge re-reads the config and is VISIBLE when isPaySwitch() is true, otherwise GONE so
     * it takes no space; if a lookup throws, badges already set keep their new state and the rest
     * keep their layout state.
     */
    public void updateVipBadges() {
        try {
            ivAlbumVipImg1.setVisibility(VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            ivAlbumVipImg2.setVisibility(VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            ivAlbumVipImg3.setVisibility(VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            ivAlbumVipImg4.setVisibility(VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            ivAlbumVipImg5.setVisibility(VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
            ivAlbumVipImg6.setVisibility(VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
