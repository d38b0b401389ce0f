/*
 * Shows a splash screen that loads a startup ad from one SDK, optionally falls back to a second,
 * and then opens the app's main screen or closes itself. onCreate reads the launch extras and
 * picks the ads from the AdSwitchUtils flags, and every ad callback ends in gotoNext, gotoMainUI
 * or the reserve ad. gotoNext and the lifecycle hooks share canJump, so leaving waits until the
 * screen is back in the foreground.
 */
package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.OpenAdSDK.R;
import com.android.vy.csj.CsjSplashAd;
import com.android.vy.gdt.GdtSplashAd;
import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.ActivityStateUtils;
import com.app.aereplace.AppContext;
import com.app.aereplace.ClassUtils;
import com.app.aereplace.LogUtils;
import com.app.aereplace.ResourceUtils;
import com.app.aereplace.StatusBarUtil;
import com.app.aereplace.StringUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;

public class SplashUI extends BaseAppCompatActivity {
    public static final String TAG = SplashUI.class.getSimpleName();
    /**
     * mainSplashAd is always loaded first, and resSplashAd is only created when both the Csj and
     * Qq flags are on.
     */
    public AbstractSplashAd mainSplashAd, resSplashAd;
    
    /**
     * Cleared in onPause and set in onResume; a gotoNext call made while it is false only arms it
     * for the next resume.
     */
    public boolean canJump;
    public boolean mIsAutoFinish = false;
    public boolean isStartAsCP;
    
    /**
     * Request code that startAsCP passes to startForResult, so the caller can recognise the result
     * when the splash closes.
     */
    public static final int START_AS_CP_REQUEST_CODE = 1040;

    public SplashUI() { }
    
    /**
     * Example: the ad finishes while the app is paused, so canJump is false; it becomes true and
     * nothing moves. The next onResume sees true and calls gotoNext, which now jumps. If the ad
     * finishes while the screen is resumed, canJump is already true and the jump happens at once.
     */
    private void gotoNext() {
        if (canJump) {
            gotoMainUI();
        } else {
            canJump = true;
        }
    }
    
    /**
     * Preloads with the application context from AppContext; ZCsj calls this before each of its ad
     * requests.
     */
    public static void preInit() {
        preInitGdt(AppContext.getContext());
    }

    /**
     * 预加载已开启的开屏广告SDK
     */
    public static void preInitGdt(Context ctx) {
        // The two checks are independent, so with both flags on, both SDKs are preloaded.
        if (AdSwitchUtils.Ads.Csj.flag) {
            CsjSplashAd.getInstance().preInit(ctx);
        }
        if (AdSwitchUtils.Ads.Qq.flag) {
            GdtSplashAd.getInstance().preInit(ctx);
        }
    }

    /**
     * Any failure to start the activity is logged and swallowed, so the caller never sees an
     * exception.
     */
    public static void start(Context ctx, boolean autoFinish) {
        try {
            Intent intent = new Intent(ctx, SplashUI.class);
            intent.putExtra("auto_finish", autoFinish);
            BaseUtils.startActivity(ctx, intent);
        } catch (Exception e) {
            LogUtils.logE(TAG, StringUtils.stackTraceOf(e));
            e.printStackTrace();
        }
    }

    public static void startAsCP(Activity act, boolean autoFinish) {
        Intent intent = new Intent(act, SplashUI.class);
        intent.putExtra("isStartAsCP", true);
        intent.putExtra("auto_finish", autoFinish);
        ActivityLauncher.startForResult(act, intent, START_AS_CP_REQUEST_CODE);
    }

    /**
     * With auto_finish the splash just closes, and so does it when started as CP, back to its
     * caller. If neither main_activity nor TransferUI is found, the splash stays open.
     */
    public void gotoMainUI() {
        if (mIsAutoFinish) {
            finish();
        } else if (!isStartAsCP) {
            String lunchUIClass = ResourceUtils.getString(this, R.string.main_activity);
            if (StringUtils.isNotEmpty(lunchUIClass)) {
                BaseUtils.startActivityByName(this, lunchUIClass, 0L);
            } else if (ClassUtils.hasClass("android.app.ui.TransferUI")) {
                BaseUtils.startActivityByName(this, "android.app.ui.TransferUI", 0L);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before any ad is loaded, because gotoMainUI branches on them once
        // an ad calls back.
        mIsAutoFinish = getIntent().getBooleanExtra("auto_finish", false);
        isStartAsCP = getIntent().getBooleanExtra("isStartAsCP", false);

        preInitGdt(getActivity());
        StatusBarUtil.setTranslucent(this, false);
        
        if (mIsAutoFinish) {
            BaseUtils.showDebugMessage("回到APP，进入定时闪屏>>");
        }
        
        setFullScreen();
        setContentView(R.layout.splash_ui);
        hideActionBar();
        
        View containerView = getWindow().getDecorView();
        // Csj becomes the main ad, with Gdt as reserve when Qq is also on; otherwise Gdt is the
        // only ad and there is no reserve.
        if (AdSwitchUtils.Ads.Csj.flag) {
            mainSplashAd = new CsjSplashAd(this, containerView, new AbstractSplashAd.SplashAdCallback() {
                @Override
                public void next() { 
                    gotoNext(); 
                }
                
                @Override
                public void nextMainUI() { 
                    gotoMainUI(); 
                }
                
                @Override
                public void nextReserve() {
                    // With no reserve ad, or once this activity is no longer alive, the splash
                    // leaves instead of loading a second ad.
                    if (resSplashAd == null || !ActivityStateUtils.isAlive(getActivity())) {                        
                        gotoMainUI();
                    } else {
                        resSplashAd.loadMyAd();
                    }
                }
            });
            
            if (AdSwitchUtils.Ads.Qq.flag) {
                resSplashAd = new GdtSplashAd(this, containerView, new AbstractSplashAd.SplashAdCallback() {
                    @Override
                    public void next() { 
                        gotoNext(); 
                    }
                    
                    @Override
                    public void nextMainUI() { 
                        gotoMainUI(); 
                    }
                });
            }
        } else {
            mainSplashAd = new GdtSplashAd(this, containerView, new AbstractSplashAd.SplashAdCallback() {
                @Override
                public void next() { 
                    gotoNext(); 
                }
                
                @Override
                public void nextMainUI() { 
                    gotoMainUI(); 
                }
            });
        }
        
        mainSplashAd.loadMyAd();                
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;

            default:
                return super.onKeyDown(keyCode, events);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canJump) {
            gotoNext();
        }
        canJump = true;
    }

}
