/*
 * Loads and shows a rewarded video ad through the SDK's RewardVideoAD and forwards its events to
 * the callback held by the superclass. initAd reads the configured id string, takes its sixth
 * "##"-separated field as the placement, builds the ad with an anonymous listener and starts
 * loading. That listener reloads after a close or a reward, retries retryable errors up to ten
 * times, and otherwise hands over to res or reports the error. showAd plays the loaded ad when it
 * is valid, else delegates to res, else signals not ready; sRewardVideoAD is the state shared by
 * all three.
 */
package com.android.vy.gdt;

import android.app.Activity;

import com.android.OpenAdSDK.R;
import com.android.vy.AbstractRewardVideo;
import com.app.aereplace.AppContext;
import com.app.aereplace.LogUtils;
import com.app.aereplace.StringUtils;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideo extends AbstractRewardVideo {
    public static final String TAG = "GdtRewardVideo";
    /**
     * Stays null until initAd passes its id check, and is set back to null when an error hands
     * over to res, so that showAd then falls through to res.
     */
    public RewardVideoAD sRewardVideoAD = null;

    public GdtRewardVideo(Activity act, boolean vol, XmbRewardVideoADListener callback) {
        super(act, vol, callback);
    }

    @Override
    public void initAd() {
        String all_id = AdSwitchUtils.getInstance(AppContext.getContext()).getString(AdSwitchUtils.Ads.Qq.getKey(),
                R.string.qq_id);
        String[] split = all_id == null ? null : all_id.split("##");
        // For example "a##b##c##d##e##0123456789" splits into six fields and its sixth field has
        // 10 characters, so it passes; fewer fields or a shorter sixth field only logs, leaving
        // the ad unloaded.
        if (split == null || split.length < 6 || split[5].length() < 10) {
            LogUtils.logError(TAG, "rewardID is error");
            return;
        }
        String rewardADStr = StringUtils.parseId(split[5]);
        BaseUtils.logEvent(TAG + ".initAd", rewardADStr);
        sRewardVideoAD = new RewardVideoAD(AppContext.getContext(), rewardADStr, new GdtRewardVideoADListener(callback) {
            @Override
            public void onADClose() {
                super.onADClose();
                // Starts loading a fresh ad as soon as this one closes, replacing sRewardVideoAD
                // with a new instance.
                initAd();
            }

            @Override
            public void onError(AdError adError) {
                try {
                    BaseUtils.logEvent(TAG + ".initAd.onError", "err=" + GdtSplashAd.gdtErr(adError) + ",jlspErrNums=" + curErrorNums);
                    // A null error also counts as retryable; the same ad object is reloaded while
                    // curErrorNums is below 10, e.g. at 9 it becomes 10 and reloads, and at 10 the
                    // next branch runs.
                    if (GdtSplashAd.isRetry(adError) && curErrorNums < 10) {
                        curErrorNums++;
                        LogUtils.logInfo("gdtjlsp.curErrorNums:" + curErrorNums);
                        if (sRewardVideoAD != null) sRewardVideoAD.loadAD();
                    } else if (res != null) {
                        // Clearing the ad makes this object's showAd skip it and route to res as
                        // well.
                        sRewardVideoAD = null;
                        res.initAd();
                    } else {
                        // The caller sees the error only when no fallback res exists.
                        if (callback != null) callback.onError(adError);
                    }
                } catch (Exception e) {
                    // Exceptions are caught here so they do not propagate out of the SDK's error
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                super.onReward(map);
                initAd();
            }

            @Override
            public void onADLoad() {
                super.onADLoad();
                if (BaseUtils.needDownloadConfirm(AppContext.getContext())
                        || AdSwitchUtils.Sws.O2.flag
                )
                    GdtSplashAd.addDownloadConfirmListener(sRewardVideoAD);
            }
        }, volumeOn);
        // Loading is asynchronous; the outcome arrives through the listener above.
        sRewardVideoAD.loadAD();
    }

    @Override
    public void showAd() {

        // Shows only an ad the SDK reports as valid; showing in the stored activity when one
        // exists.
        if (sRewardVideoAD != null && sRewardVideoAD.isValid()) {
            if (act != null) {
                sRewardVideoAD.showAD(act);
            } else {
                sRewardVideoAD.showAD();
            }
            // Marks the callback as showing an ad; nothing in this class clears the flag.
            if (callback != null) callback.isPopping = true;
        } else if (res != null) {
            res.showAd();
        } else {
            if (callback != null) callback.onNotReady();
        }
    }

    /**
     * Logs each SDK callback when logging is enabled for TAG and forwards it to mCallback when
     * that is non-null; being an inner class lets onADLoad reach the outer sRewardVideoAD.
     */
    public abstract class GdtRewardVideoADListener implements RewardVideoADListener {

        public AbstractRewardVideo.XmbRewardVideoADListener mCallback;

        public GdtRewardVideoADListener(AbstractRewardVideo.XmbRewardVideoADListener xmbRewardVideoADListener) {
            mCallback = xmbRewardVideoADListener;
        }

        /**
         * 视频加载回调
         */

        @Override
        public void onADLoad() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onADLoad");
            if (mCallback != null) mCallback.onADLoad();
            // addDownloadConfirmListener applies its own flag check and ignores a null ad.
            GdtSplashAd.addDownloadConfirmListener(sRewardVideoAD);
        }

        /**
         * 视频数据缓存完成
         */
        @Override
        public void onVideoCached() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onVideoCached");
            if (mCallback != null) mCallback.onVideoCached();
        }

        /**
         * 页面加载出错回调
         *
         * @param adError 错误码
         */
        @Override
        public void onError(AdError adError) {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onError-->" + GdtSplashAd.gdtErr(adError));
            if (mCallback != null) mCallback.onError(adError);
        }

        /**
         * 页面展示回调
         */
        @Override
        public void onADShow() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onADShow");
            if (mCallback != null) mCallback.onADShow();
        }

        /**
         * 页面有效曝光回调
         */
        @Override
        public void onADExpose() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onADExpose");
            if (mCallback != null) mCallback.onADExpose();
        }

        /**
         * 视频素材播放完毕回调
         */
        @Override
        public void onVideoComplete() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onVideoComplete");
            if (mCallback != null) mCallback.onVideoComplete();
        }


        /**
         * 视频点击回调
         */
        @Override
        public void onADClick() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onADClick");
            if (mCallback != null) mCallback.onADClick();
        }

        /**
         * 页面关闭回调
         */
        @Override
        public void onADClose() {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onADClose");
            if (mCallback != null) mCallback.onADClose();
        }

        /**
         * 激励视频达到有效播放，奖励回调
         */
        @Override
        public void onReward(Map<String, Object> map) {
            if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "RewardVideoAD-onReward");
            if (mCallback != null) mCallback.onReward(map);

        }

    }
}
