package com.android.vy;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * One reward-video network. initAd loads an ad, showAd shows it or, when none is ready, tries the reserve
 * network res, else tells the callback onNotReady.
 */
public abstract class AbstractRewardVideo {
    /** May be null (ads started from the bus have no activity). */
    public Activity act;
    public boolean volumeOn;
    public XmbRewardVideoADListener callback;
    public AbstractRewardVideo res;
    public int curErrorNums = 0;

    public AbstractRewardVideo(Activity act, boolean volumeOn, XmbRewardVideoADListener callback) {
        this.act = act;
        this.volumeOn = volumeOn;
        this.callback = callback;
    }

    public abstract void initAd();

    public abstract void showAd();

    /**
     * What the app hears of a reward video; every method is optional.
     */
    public abstract static class XmbRewardVideoADListener {
        /** Set when showAd has asked the network to show the ad, until it is on screen. */
        public boolean isPopping;

        public void onADLoad() {
        }

        public void onVideoCached() {
        }

        /** An error while the ad is popping up means it could not be shown: onPoppingError. */
        public void onError(AdError adError) {
            if (isPopping) {
                isPopping = false;
                onPoppingError();
            }
        }

        public void onADShow() {
            isPopping = false;
        }

        public void onADExpose() {
        }

        public void onADClick() {
        }

        public void onVideoComplete() {
        }

        public void onADClose() {
        }

        public void onReward(Map<String, Object> map) {
        }

        /** showAd found no loaded ad. */
        public void onNotReady() {
        }

        /** The ad failed while popping up. */
        public void onPoppingError() {
        }
    }
}
