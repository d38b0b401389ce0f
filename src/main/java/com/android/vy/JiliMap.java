/*
 * Keeps one reward-video holder per string key, so callers can create an ad for an Activity, show
 * it later by key and poll whether it has ended. Each JiliBean builds its RewardVideo when
 * constructed and sets its finish flag from the ad listener, while JiliMap only looks beans up in
 * the shared HashMap.
 */
package com.android.vy;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class JiliMap {
    public JiliMap() { 
        this.map = new HashMap<>(); 
    }
    
    /**
     * A repeated key replaces the earlier bean, and the new bean's RewardVideo is built right here
     * during construction.
     */
    public void add(Activity act, String key) {
        JiliBean b = new JiliBean(act);
        map.put(key, b);
    }
    
    public boolean isRewardVideoFinish(String key) {
        JiliBean b = map.get(key);
        return b.isRewardVideoFinish();
    }
    
    /**
     * Any exception, such as the one from looking up a key that was never added, is swallowed and
     * nothing is shown.
     */
    public void showAd(String key) {
        try {
            JiliBean b = map.get(key);
            b.getRewardVideo().showAd();
        } catch (Exception e) {
        }
    }
    
    public HashMap<String, JiliBean> map;

    public class JiliBean {
        public JiliBean(Activity act) { 
            init(act);
        }
        
        public RewardVideo getRewardVideo() { 
            return rewardVideo; 
        }
        
        public boolean isRewardVideoFinish() { 
            return isRewardVideoFinish; 
        }
        
        public void setRewardVideo(RewardVideo rewardVideo) { 
            this.rewardVideo = rewardVideo; 
        }
        
        public void setRewardVideoFinish(boolean rewardVideoFinish) { 
            isRewardVideoFinish = rewardVideoFinish; 
        }

        public RewardVideo rewardVideo;
        public boolean isRewardVideoFinish;

        /**
         * Not-ready, popping error and reward all set the same flag, so it means the ad ended in
         * any of these ways, not that a reward was earned.
         */
        private void init(Activity act) {
            rewardVideo = new RewardVideo(act, true, 
                    new AbstractRewardVideo.XmbRewardVideoADListener() {
                @Override
                public void onNotReady() {
                    isRewardVideoFinish = true;
                }

                @Override
                public void onPoppingError() { 
                    isRewardVideoFinish = true;
                }

                @Override
                public void onReward(Map<String, Object> map) { 
                    isRewardVideoFinish = true;                
                }
            });
        }
    }
}
