package com.android.vy;

import android.app.Activity;

import com.android.vy.gdt.GdtRewardVideo;
import com.nil.vvv.utils.AdSwitchUtils;

/**
 * The reward video the screens use: it loads one as soon as it is made, from the network the switches turn on
 * (only Qq has reward videos); with none on, showAd answers onNotReady.
 */
public class RewardVideo extends AbstractRewardVideo {
    public AbstractRewardVideo main;

    public RewardVideo(Activity act, boolean volumeOn, XmbRewardVideoADListener callback) {
        super(act, volumeOn, callback);
        initAd();
    }

    @Override
    public void initAd() {
        if (AdSwitchUtils.Ads.Qq.flag) {
            main = new GdtRewardVideo(act, volumeOn, callback);
            main.initAd();
        }
    }

    @Override
    public void showAd() {
        if (main != null) {
            main.showAd();
        } else if (callback != null) {
            callback.onNotReady();
        }
    }
}
