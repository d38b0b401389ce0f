/*
 * Base screen that sets the layout, binds views and optionally colors the status bar in onCreate,
 * then hands off to the subclass's initViews. It also holds shared helpers: a reusable loading
 * dialog, picker launches whose results return under request codes 300 and 200, and an export
 * gate. Exports go through checkExportPermission. It either calls the onExportPermitted hook
 * directly or steers non-VIP users to a purchase screen or a rewarded ad. Closing that ad leads to
 * showVipExhaustedDialog, which permits the export only while residual export times stay above
 * zero. Subclasses override onBeforeExportCheck and onExportPermitted, and must call
 * initRewardVideo before the ad can be shown.
 */
package com.app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.android.vy.AbstractRewardVideo;
import com.android.vy.RewardVideo;
import com.android.vy.SplashUI;
import com.app.aereplace.LoadingDialog;
import com.app.aereplace.LogUtils;
import com.app.aereplace.R;
import com.app.aereplace.VipConfigHelper;
import com.app.abjspjjq.activity.AudioPickerActivity;
import com.app.vedit.bean.VideoEditParameterBean;
import com.dmcbig.mediapicker.PickerActivity;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.evtatro.sdk.payment.utils.PayUtils;

import java.util.Map;
import java.util.Objects;

public abstract class BaseActivity extends BaseAppCompatActivity {
	/**
	 * Read only in onCreate, so a subclass must set it before super.onCreate runs for the status
	 * bar color to apply.
	 */
	public boolean transparentStatusBar;
	public LoadingDialog loadingDialog;
	/**
	 * Layout that onCreate inflates, fixed per subclass through the constructor.
	 */
	public int layoutId;

	public BaseActivity(int layoutId) {
		this.layoutId = layoutId;
	}

	public abstract void initViews();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (transparentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.shallow_green_color));
		}

		// Order matters: the layout must exist before ButterKnife binds, and the bindings must
		// exist before initViews touches any views.
		setContentView(layoutId);
		ButterKnife.bind(this);
		initViews();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Throws if the theme supplies no action bar, so screens on KitKat and newer need one.
			Objects.requireNonNull(getSupportActionBar()).hide();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed and dropped so the dialog does not outlive the window; a later showLoading
		// would build a new one.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void pickImage() {
		Intent intent = new Intent(this, PickerActivity.class);
		// Single image pick; the result comes back with request code 300.
		intent.putExtra("select_mode", 100);
		intent.putExtra("max_select_count", 1);
		startActivityForResult(intent, 300);
	}

	public void dismissLoadingDialog() {
		// Keeps the instance, so a later showLoading reuses it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void onBeforeExportCheck() {

	}

	public void checkExportPermission(VideoEditParameterBean videoEditParameterBean) {
		onBeforeExportCheck();
		// The gate applies only when all three hold: a VIP-marked function, the payment switch on,
		// and a non-VIP user; otherwise the export proceeds at once.
		if (videoEditParameterBean.isVIPFunction() && VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() && !VipConfigHelper.isVip(this)) {
			boolean isOverseas = BaseUtils.isOverseas(this);
			// Overseas users inside the gate get neither a prompt nor an export.
			if (isOverseas) {
				return;
			} else {
				// With the flag set, the user chooses between a rewarded ad and purchase; without
				// it, they go straight to purchase.
				if (AdSwitchUtils.Sws.Jlsp.flag) {
					new AlertDialog.Builder(this)
							.setTitle("VIP功能")
							.setMessage("导出功能为VIP特权功能，你可以升级为VIP解锁所有特权，或者看广告免费体验本次导出~")
							.setNegativeButton("看广告免费导出", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// rewardVideo is null unless initRewardVideo ran before this
									// click.
									rewardVideo.showAd();
								}
							})
							.setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									PayUtils.gotoBuyViPUI(getActivity());
								}
							}).create().show();
				} else {
					PayUtils.gotoBuyViPUI(getActivity());
				}
			}
		} else {
			onExportPermitted();
		}
	}


	public void pickBackgroundMusic() {
		AudioPickerActivity.start(this, "请选择背景音乐");
	}

	public void showVipExhaustedDialog() {
		// A remaining count of zero or less blocks the export; with 1 left, for example, the call
		// falls through to onExportPermitted.
		if (VipConfigHelper.getExportResidualTimes() <= 0) {
			new AlertDialog.Builder(this).setTitle("VIP功能").setMessage("非常遗憾，你的免费体验导出次数已经用完啦，觉得软件不错的话就开通VIP解锁特权吧。成为VIP会员，可以无限次数使用软件内所有功能~")
					.setNegativeButton("取消", null)
					.setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							PayUtils.gotoBuyViPUI(getActivity());
						}
					}).setCancelable(false)
					.create().show();
			return;
		}
		onExportPermitted();

	}

	public void onExportPermitted() {

	}

	public void showLoading(String msg) {
		// Created lazily once and reused across calls.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		// A null or empty message keeps whatever text the dialog showed last.
		if (!TextUtils.isEmpty(msg)) {
			loadingDialog.setMessage(msg);
		}
		loadingDialog.show();
	}


	public RewardVideo rewardVideo;

	public void initRewardVideo() {
		// The listener routes ad outcomes: closing the ad goes to the exhaustion check, while
		// not-ready or display errors open SplashUI.startAsCP instead.
		rewardVideo = new RewardVideo(this, true, new AbstractRewardVideo.XmbRewardVideoADListener() {
			@Override
			public void onReward(Map<String, Object> info) {
			}

			@Override
			public void onADClose() {
				showVipExhaustedDialog();
			}

			@Override
			public void onNotReady() {
				LogUtils.log("onNotReady, user KP as CP");
				SplashUI.startAsCP(BaseActivity.this, true);
			}

			@Override
			public void onPoppingError() {
				LogUtils.log("onPoppingError, user KP as CP");
				SplashUI.startAsCP(BaseActivity.this, true);
			}
		});
	}


	public void pickVideosForMerge(VideoEditParameterBean videoEditParameterBean) {
		Intent intent = new Intent(this, PickerActivity.class);
		// Reuses the picker if it is already on top of the stack rather than stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("select_mode", 102);
		// Merge mode allows up to 8 videos, otherwise one; the result comes back with request code
		// 200.
		intent.putExtra("max_select_count", videoEditParameterBean.isOpenMergeVideo() ? 8 : 1);
		// The L suffix keeps the product in long arithmetic: 188743680 × 1000 = 188743680000,
		// which is beyond int range.
		intent.putExtra("max_select_size", 188743680L * 1000);
		startActivityForResult(intent, 200);
	}

	public void updateLoadingMessage(String msg) {
		// Does nothing when no dialog is showing, so it never reopens a dismissed one.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setMessage(msg);
		}
	}
}
