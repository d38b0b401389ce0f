/*
 * Loads Csj banner and full-screen video ads through TTAdManagerHolder, and hands the request to
 * the inherited res fallback when permission is missing or loading fails for good. Both entry
 * points split the ads string on "##", take the ad id from a fixed position and run
 * SplashUI.preInit, then react in SDK callbacks. Retryable errors call the same method again,
 * capped by the hfErrNums and cpErrNums counters against MaxNums. bAdV2 and iAdV2 hold the current
 * banner and full-screen ad between the load and show callbacks.
 */
package com.android.vy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.vy.csj.CsjSplashAd;
import com.android.vy.csj.TTAdManagerHolder;
import com.app.aereplace.DensityUtil;
import com.app.aereplace.LogUtils;
import com.app.aereplace.PermissionChecker;
import com.app.aereplace.ScreenInfo;
import com.app.aereplace.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.ZzAdUtils;

import java.util.List;

public class ZCsj extends ZzAdUtils.FallbackAd {
    public static final String TAG = "ZCsj";
    
    /**
     * Last banner loaded; it is replaced on every successful load and used by the render and
     * dislike listeners.
     */
    public TTNativeExpressAd bAdV2;

    @Override
    public void addBarBn(final Activity act, final ViewGroup vg, String ads) throws Exception {
        BaseUtils.logEvent("ZCsj.addBarBn", "initAd");
        
        // Without permission the banner goes to res at once, but if res is null the code carries
        // on and loads the Csj ad anyway.
        if (PermissionChecker.isGranted(act) == false && res != null) {
            res.addBannerAd(act);
            return;
        }
        
        //加载广告
        SplashUI.preInit();
        TTAdNative tAdNative = TTAdManagerHolder.get().createAdNative(act);
        // ads needs at least two "##"-separated parts; aid[1] holds the banner id, and a shorter
        // string makes the index throw out of this method.
        String[] aid = ads.split("##");
        // Width is in dp with a 320:50 banner ratio; for example, 360 dp wide gives 360 * 50 / 320
        // = 56.25 dp high.
        int width = DensityUtil.px2dp(ScreenInfo.getWidth());
        //step2:创建TT广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(StringUtils.getAdId(aid[1]))
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(width, width * 50 / 320.0F) //期望模板广告view的size,单位dp
                .build();
        //step3:调用loadBannerExpressAd请求广告
        tAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求广告失败的回调
            @Override
            public void onError(int code, String message) {
                BaseUtils.logEvent("ZCsj.loadBannerExpressAd.onError","err=" + CsjSplashAd.csjErr(code));
                // Retries only for codes that CsjSplashAd.isRetry accepts, and each retry re-runs
                // the whole method, including the permission check and preInit. The try is needed
                // because addBarBn declares Exception.
                if (CsjSplashAd.isRetry(code) && hfErrNums < MaxNums) {
                    try {
                        // Incremented before the call, so a retry that fails again is counted.
                        // With MaxNums 3, errors seen at counts 0, 1 and 2 retry, giving three
                        // retries in all. This class only zeroes the counter in its constructor,
                        // so those retries are shared by every addBarBn call on this instance.
                        hfErrNums++;
                        addBarBn(act, vg, ads);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {                    
                    // Out of retries: any old banner is cleared before res gets to add its own.
                    if (vg != null) {
                        vg.removeAllViews();
                    }
                    if (res != null) {
                        res.addBannerAd(act);
                    }
                }
            }

            //请求广告成功的回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is treated like a final error, with no retry.
                if (ads == null || ads.size() == 0) {
                    if (vg != null) {
                        vg.removeAllViews();
                    }
                    if (res != null) {
                        res.addBannerAd(act);
                    }
                    return;
                }
                bAdV2 = ads.get(0);
                // Slide interval in milliseconds: 30 * 1000 = 30 seconds.
                bAdV2.setSlideIntervalTime(30 * 1000);
                // The listeners are attached before render, so onRenderSuccess is in place to put
                // the view into vg.
                bindAdListener(bAdV2);
                dislikeCode();
                if (bAdV2 != null) {
                    bAdV2.render();
                }
            }

            private void bindAdListener(TTNativeExpressAd bAdV2) {
                bAdV2.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (Spu.isLogEnabled(TAG)) {
                            LogUtils.logI(TAG, "广告被点击");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (Spu.isLogEnabled(TAG)) {
                            LogUtils.logI(TAG, "广告展示");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.logE(TAG, msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (Spu.isLogEnabled(TAG)) {
                            LogUtils.logI(TAG, "渲染成功");
                        }
                        // The banner view enters the container only after a successful render, and
                        // it replaces whatever was there.
                        if (vg != null) {
                            vg.removeAllViews();
                            vg.addView(view);
                        }
                    }
                });
            }

            private void dislikeCode() {
                bAdV2.setDislikeCallback(act, new TTAdDislike.DislikeInteractionCallback() {

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Any dislike choice removes the banner; cancel and show need no action.
                        if (vg != null) {
                            vg.removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
        });
    }
    
    public TTFullScreenVideoAd iAdV2;

    @Override
    public void showCPAd(final Activity act, String ads) {
        BaseUtils.logEvent("ZCsj.showNewCPAd", "initAd");
        
        // When blocked, the pending ad is dropped and no fallback runs, unlike the permission case
        // below.
        if (PermissionChecker.isBlocked()) {
            if (iAdV2 != null) {
                iAdV2 = null;
            }
            return;
        }
        if (PermissionChecker.isGranted(act) == false && res != null) {
            res.openCpAd(act);
            return;
        }
        
        SplashUI.preInit();
        //加载全屏视频广告
        if (iAdV2 != null) {
            // A leftover ad from an earlier request is dropped before the new load starts.
            iAdV2 = null;
        }
        TTAdNative tAdNative = TTAdManagerHolder.get().createAdNative(act);
        // Needs at least three "##"-separated parts; aid[2] holds the full-screen id, and a
        // shorter string throws ArrayIndexOutOfBoundsException here.
        String[] aid = ads.split("##");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(StringUtils.getAdId(aid[2])) //广告位id
                .setAdCount(1) //请求广告数量为1条
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)//实时加载
                .build();
        tAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                BaseUtils.logEvent("ZCsj.showNewCPAd.onError", "err=" + CsjSplashAd.csjErr(code));
                
                // Uses the same retry scheme as the banner, with its own cpErrNums counter against
                // MaxNums; once retries run out, res opens its own ad.
                if (CsjSplashAd.isRetry(code) && cpErrNums < MaxNums) {
                    try {
                        cpErrNums++;                        
                        showCPAd(act, ads);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {                    
                    if (res != null) {
                        res.openCpAd(act);
                    }
                }
            }

            //视频资源缓存完成的回调
            @Override
            public void onFullScreenVideoCached() {
                // This variant shows whatever onFullScreenVideoAdLoad stored in iAdV2 and does
                // nothing if that is null.
                if (iAdV2 != null) {
                    iAdV2.setFullScreenVideoAdInteractionListener(
                            new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "广告关闭的回调");
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "广告的下载bar点击回调");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "广告的展示回调");
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "跳过视频播放");
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "视频播放完毕的回调");
                            }
                        }
                    });

                    //展示广告，并传入广告展示的场景
                    iAdV2.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Cleared after showing, so a later call of this callback finds null and
                    // skips.
                    iAdV2 = null;
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                iAdV2 = ad; //加载广告完成后赋值给全局变量，展示广告使用
            }

            //视频广告缓存完成的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // This variant takes the ad from its argument and stores it first, so it does not
                // depend on onFullScreenVideoAdLoad having run.
                iAdV2 = ad;

                if (iAdV2 != null) {
                    // The interaction listener only logs, and only when Spu.isLogEnabled(TAG);
                    // closing or skipping the ad triggers no further action here.
                    iAdV2.setFullScreenVideoAdInteractionListener(
                            new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "广告关闭的回调");
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "广告的下载bar点击回调");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "广告的展示回调");
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "跳过视频播放");
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (Spu.isLogEnabled(TAG)) {
                                LogUtils.logI(TAG, "视频播放完毕的回调");
                            }
                        }
                    });

                    //展示广告，并传入广告展示的场景
                    iAdV2.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    iAdV2 = null;

                }
            }
        });
    }
    
    /**
     * Retry counters for banner and full-screen errors, plus the limit they share; the constructor
     * sets them to 0, 0 and 3.
     */
    public int hfErrNums, cpErrNums, MaxNums;
    
    public ZCsj() {
        hfErrNums = cpErrNums = 0;
        MaxNums = 3;
    }
}
