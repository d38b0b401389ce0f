/*
 * Shows one template passed in the intent: its cover, title and description, plus a looping demo
 * video played through a local proxy cache URL. The make button weighs VIP, payment and ad-switch
 * state to choose between the storage permission check, the buy-VIP screen and dialogs offering an
 * ad unlock. Once permission is held, downloadTemplate either reuses a valid cached zip or starts
 * an Aria download. The download's events return through the listener proxy to the onDownload
 * methods, and both paths end in AEMakeUpActivity.launch. The isPaused flag is shared between the
 * lifecycle methods and the playback listener, and jlspUnlocked is set by onJLSPFinish.
 */
package com.valsavia.xmb_ae.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.AppStorage;
import com.app.aereplace.LogUtils;
import com.app.aereplace.PermissionChecker;
import com.app.aereplace.PermissionHelper;
import com.app.aereplace.ProxyCacheHelper;
import com.app.aereplace.ZipFileUtils;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.lansosdk.LansongInit;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.constant.BusConfig;
import com.valsavia.xmb_ae.video.BaseVideoShowView;
import com.valsavia.xmb_ae.video.VideoController;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.io.File;
import java.util.List;

public class AEDetailActivity extends BaseActivity implements BusConfig {
    /**
     * Holds the fully qualified class name. It is passed to BusUtils with TAG_AD_JLSP_NEW and
     * TAG_AD_JLSP_SHOW, and onJLSPFinish compares against it.
     */
    public static final String 类名 = AEDetailActivity.class.getName();
    public AEBean template;
    public FrameLayout container;
    public BaseVideoShowView videoShowView;
    public VideoView videoView;
    public VideoController controller;
    public boolean jlspUnlocked;//是否已看广告解锁
    /**
     * Set in onPause and cleared in onResume; the playback listener reads it to stop playback that
     * starts while the screen is paused.
     */
    public boolean isPaused;
    /**
     * Set by downloadTemplate. The fail and complete callbacks read it, so it must be assigned
     * before a download reports back.
     */
    public File zipFile;

    /**
     * Stores the template as a Serializable extra under "data", the key initViews reads. The
     * Intent goes to ActivityLauncher, so context only builds the Intent.
     */
    public static void start(Context context, AEBean template) {
        Intent intent = new Intent(context, AEDetailActivity.class);
        intent.putExtra("data", template);
        ActivityLauncher.startIntent(intent);
    }

    public AEDetailActivity() {
        super(R.layout.activity_ae_detail);
    }

    @Override
    public void initViews() {
        template = (AEBean) getIntent().getSerializableExtra("data");
        // Without a template no view, player or download registration is set up; the screen just
        // closes.
        if (template == null) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("数据传递出错!");
            finish();
            return;
        }
        // Order matters: bindViews finds container and videoShowView, which initVideoPlayer uses,
        // and loadDemoVideo needs the videoView created there.
        bindViews();
        initVideoPlayer();
        loadDemoVideo();
        // After registration, download events for this activity reach the onDownload methods
        // through AEDetailActivity$$DownloadListenerProxy.
        Aria.download(this).register();
        BusUtils.鑏婜斷炤枅庮蹿枱恚肕(TAG_AD_JLSP_NEW, AEDetailActivity.this.类名);
    }

	/**
	 * Adds the player at index 0 of the FrameLayout, so it is drawn beneath the container's other
	 * children. Needs container and videoShowView from bindViews.
	 */
	public final void initVideoPlayer() {
		videoView = new VideoView(this);
        videoView.setScreenScaleType(0);
        videoView.setLooping(true);
		controller = new VideoController(this);
        videoView.setVideoController(controller);
        controller.attachTo(videoShowView, true);
        container.addView(videoView, 0);
	}

	public final void bindViews() {
        container = (FrameLayout) findViewById(R.id.fl);
        videoShowView = (BaseVideoShowView) findViewById(R.id.bvsv);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Branches are tried in order. For example, a non-VIP who has paid, with the flag
				// off and a VIP template, goes to the buy-VIP screen. With the flag on and not
				// unlocked, that user gets the ad-or-upgrade dialog whatever isVipTemplate says.
				// An unpaid user who is not unlocked gets the ad-only dialog. Every other case
				// falls through to the permission check, including an unlocked user or a non-VIP
				// template with the flag off.
				if(OrderBeanV2.hasViP()){
					checkStoragePermission();
				}else if(template.isVipTemplate() && OrderBeanV2.hasPayNoViP() && !AdSwitchUtils.Sws.Jlsp.flag){
					prepare();
					PayUtils.gotoBuyViPUI(AEDetailActivity.this);
				}else if(AdSwitchUtils.Sws.Jlsp.flag && OrderBeanV2.hasPayNoViP() && !isActivityJlspUnlocked(AEDetailActivity.this)){
					new AlertDialog.Builder(AEDetailActivity.this).setTitle("VIP功能").setMessage("该模板为VIP特权功能，你可以升级为VIP解锁所有特权，或者看广告免费体验本次模板制作~").setNegativeButton("看广告免费解锁", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Nothing is unlocked here; jlspUnlocked only changes when
							// onJLSPFinish receives 类名.
							BusUtils.鑏婜斷炤枅庮蹿枱恚肕(TAG_AD_JLSP_SHOW, 类名);
						}
					}).setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prepare();
							PayUtils.gotoBuyViPUI(AEDetailActivity.this);
						}
					}).create().show();
				}else if(!OrderBeanV2.hasPayNoViP() && AdSwitchUtils.Sws.Jlsp.flag && !isActivityJlspUnlocked(AEDetailActivity.this)){
					new AlertDialog.Builder(AEDetailActivity.this).setTitle("免费解锁功能").setMessage("观看广告可以免费使用本次模板制作视频~").setNegativeButton("看广告免费解锁", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						    BusUtils.鑏婜斷炤枅庮蹿枱恚肕(TAG_AD_JLSP_SHOW, AEDetailActivity.this.类名);
                        }
					}).setPositiveButton("放弃", null).create().show();
				}else{
					checkStoragePermission();
				}
            }
        });

        videoShowView.loadCover(template.getTemplate_cover());
        // TextUtils.isEmpty covers both null and "", so either gives empty text.
        tvTitle.setText(TextUtils.isEmpty(template.getTemplate_name()) ? "" : template.getTemplate_name());
        tvDesc.setText(!TextUtils.isEmpty(template.getTemplate_des()) ? template.getTemplate_des() : "");
	}

	/**
	 * Static accessor used by the anonymous listeners.
	 */
	public static boolean isActivityJlspUnlocked(AEDetailActivity activity){
		return activity.jlspUnlocked;
	}

	public static AEBean getTemplate(AEDetailActivity activity) {
		return activity.template;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusUtils.軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽(this);
		// videoView is null when initViews closed early on a missing template.
		if(videoView != null){
			videoView.軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽();
		}
	}

	@Keep
	public void onJLSPFinish(String from){
		LogUtils.log(">>>BUS:onJLSPFinish, from:" + from);
		// A null argument throws NullPointerException. Only a value equal to 类名 unlocks, so
		// results tagged for other screens are ignored. Within this class the flag is only ever
		// set to true.
		if(from.equals(AEDetailActivity.类名)){
			jlspUnlocked = true;
			ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("解锁成功！");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(videoView != null){
			videoView.pause();
		}
		isPaused = true;
	}

	public final void loadDemoVideo() {
		String videoUrl = template.getTemplate_demo_video();
        // With no demo URL, no source is set and start is never called.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        prepare();
        String proxyUrl = ProxyCacheHelper.getInstance(this).getProxyUrl(videoUrl);
        videoView.setUrl(proxyUrl);
		videoView.沸臯疱匸袳蓚饙睍墰(new VideoView.u99f6u7c5eu6260u8e33u7222u5003u9ef5u9e23u9e8fu6a57u86c4u7c3a() {
			@Override
			public void 蕛歮暩釥趝鎍羌餺侼覞轢狳撐毎(int playerState) {
				
			}

			@Override
			public void 駶籞扠踳爢倃黵鸣麏橗蛄簺(int playState) {
				//页面处于暂停状态时不让视频继续播放
				if(isActivityPaused(AEDetailActivity.this)){
					// Only STATE_PLAYING reported while the screen is paused triggers a pause; isPaused
					// is cleared again in onResume.
					if(playState == VideoView.STATE_PLAYING){
						if(getVideoView(AEDetailActivity.this) != null){
							getVideoView(AEDetailActivity.this).pause();
						}
					}
				}
			}
		});
        // The state listener is attached before start, so playing states reported while the screen
        // is paused are caught.
        videoView.start();
	}

	public static boolean isActivityPaused(AEDetailActivity activity) {
		return activity.isPaused;
	}

	public static VideoView getVideoView(AEDetailActivity activity) {
		return activity.videoView;
	}

	public final void checkStoragePermission() {
		// When permission is missing, the download starts only from onGranted; no other outcome is
		// handled here.
		if (!PermissionChecker.hasStoragePermission(this)) {
			prepare();
			PermissionHelper.showRationaleDialog(this, "权限申请", "存储权限用于下载视频模板以便进行制作同款视频，是否允许授权存储权限？",
					"允许", "取消", PermissionHelper.PERMISSIONS, new PermissionHelper.PermissionCallback() {
						@Override
						public void onGranted(List<String> perms) {
							startTemplateDownload(AEDetailActivity.this);
						}
					});
		} else {
			downloadTemplate();
		}
	}

	public final void downloadTemplate() {
		LansongInit.initLanSo();
		String templateUrl = template.getTemplate_zip();//获取模板下载链接
		if(TextUtils.isEmpty(templateUrl)){
			ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("下载数据出错");
			return;
		}
		// The name comes from the URL's hashCode, so the same URL maps to the same file on every
		// call. A hash of -12345 gives "-12345.zip", since hashCode can be negative.
		zipFile = new File(AppStorage.getDownloadDir(), templateUrl.hashCode() + ".zip");//指定模板的zip文件
		// A file that does not open as a zip (missing, empty or cut short) is downloaded again.
		if(!ZipFileUtils.isValidZip(zipFile.getAbsolutePath())){
			// Progress then arrives at onDownloadStart and onDownloadRunning, and ends in
			// onDownloadComplete or onDownloadFail.
			Aria.download(this).load(template.getTemplate_zip())
				.setFilePath(zipFile.getAbsolutePath(), true)
				.create();
		}else{
			// A cached valid zip skips the download and its callbacks entirely.
			AEMakeUpActivity.launch(this, zipFile, template);
		}
	}

	public static void proceedToMake(AEDetailActivity activity) {
		activity.checkStoragePermission();
	}

	public static void startTemplateDownload(AEDetailActivity activity) {
		activity.downloadTemplate();
	}

	//下载开始
    public void onDownloadStart(final DownloadTask downloadTask) {
        showLoading("下载中...");
    }

    //下载中
    public void onDownloadRunning(final DownloadTask task) {
        // The percent is shown as is; for example, 42 gives "下载中 42%".
        updateLoadingMessage("下载中 " + task.getPercent() + "%");
    }

    //下载中出现错误
    public void onDownloadFail(final DownloadTask downloadTask) {
        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("下载失败");
        dismissLoading();
        //file can be not exist here
        if(zipFile != null && zipFile.exists()){
        	zipFile.delete();
        }
    }

    //下载完成
    public void onDownloadComplete(final DownloadTask downloadTask) {
        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("下载成功");
        dismissLoading();
		// zipFile is the path downloadTemplate chose for this download.
		AEMakeUpActivity.launch(this, zipFile, template);
    }

	@Override
	public void onBackPressed() {
		if(videoView != null){
			// When this call returns true, the back press is consumed and the activity stays open.
			if (videoView.峵睯稌峁轔枕铒斱昱壵芣猋且邸薜()) {
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once cleared, the playback listener stops pausing the video.
		isPaused = false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		BusUtils.鬂輊慒襽(this);
	}

	public static String getClassName() {
		return AEDetailActivity.类名;
	}
}
