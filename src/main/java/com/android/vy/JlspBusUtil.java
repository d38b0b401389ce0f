/*
 * Drives a reward video from bus events: onNewAD builds a RewardVideo with no Activity and
 * onShowAD shows it, so onNewAD must come first or the show request is ignored. Every listener
 * outcome posts TAG_AD_JLSPAD_FINISH back through BusUtils with the caller's from value.
 */
package com.android.vy;

import android.support.annotation.Keep;

import com.app.aereplace.LogUtils;
import com.blankj.utilcode.util.BusUtils;
import com.valsavia.xmb_ae.constant.BusConfig;

import java.util.Map;

@Keep
public class JlspBusUtil implements BusConfig {
    public RewardVideo rewardVideo;

    /**
     * Hands this instance to BusUtils, and onAppStop hands it to a second BusUtils call.
     */
    public void onAppStart() {
        BusUtils.鬂輊慒襽(this);
    }

    public void onAppStop() {
        BusUtils.軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽(this);
    }

    @Keep
    public void onNewAD(String from) {

        LogUtils.logD(">>>BUS:onNewAD from:" + from);
        // A later onNewAD replaces the held ad, and not-ready, error and reward all post the same
        // finish tag.
        rewardVideo = new RewardVideo(null, true, new AbstractRewardVideo.XmbRewardVideoADListener() {
            @Override
            public void onNotReady() {
                LogUtils.logTrace("onNotReady");
                BusUtils.鑏婜斷炤枅庮蹿枱恚肕("TAG_AD_JLSPAD_FINISH", from);
            }

            @Override
            public void onPoppingError() {
                LogUtils.logTrace("onPoppingError");
                BusUtils.鑏婜斷炤枅庮蹿枱恚肕("TAG_AD_JLSPAD_FINISH", from);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logD(">>>onReward");

                BusUtils.鑏婜斷炤枅庮蹿枱恚肕("TAG_AD_JLSPAD_FINISH", from);
            }
        });
    }

    @Keep
    public void onShowAD(String from) {
        LogUtils.logD(">>>BUS:onShowAD, from:" + from);
        if (rewardVideo != null) {
            rewardVideo.showAd();
        }
    }
}
