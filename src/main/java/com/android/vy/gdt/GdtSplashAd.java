/*
 * Shows a splash ad through the SDK and provides static helpers also used by the reward-video
 * class. preInit initialises the SDK with the app id taken from the first "##" field of the
 * configured id string; loadMyAd takes the fifth field as the splash placement, finds the
 * container views and fetches and shows the ad with this object as listener. The listener
 * callbacks then drive the flow: dismissal calls gotoNext, and a no-ad result either retries
 * within five seconds of the fetch or moves on to gotoNextReserve. The helpers format errors,
 * decide which error codes are retryable and attach a dialog that asks before an app download
 * starts.
 */
package com.android.vy.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.OpenAdSDK.R;
import com.android.vy.AbstractSplashAd;
import com.app.aereplace.AppContext;
import com.app.aereplace.ConfirmDialog;
import com.app.aereplace.LogUtils;
import com.app.aereplace.PermissionChecker;
import com.app.aereplace.ResUtils;
import com.app.aereplace.StringUtils;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

public class GdtSplashAd extends AbstractSplashAd implements SplashADListener {
    /**
     * Created on the first getInstance call with the no-argument constructor, so this shared
     * object carries no activity, container or callback.
     */
    public static GdtSplashAd sGdtSplashAd = null;
    public static final String TAG = "GdtSplashAd";
    public SplashAD splashAD;
    /**
     * Start time of the latest fetch; onNoAD measures its five-second retry window from this
     * value.
     */
    public long fetchSplashADTime = 0;

    public GdtSplashAd() {
        super();
    }

    public GdtSplashAd(Activity act, View container, SplashAdCallback callback) {
        super(act, container, callback);
    }

    public static GdtSplashAd getInstance() {
        if (null == sGdtSplashAd)
            sGdtSplashAd = new GdtSplashAd();
        return sGdtSplashAd;
    }

    /**
     * 拉取并展示闪屏广告
     */
    private void fetchSplashAD(Activity activity, ViewGroup container, String posId, SplashADListener adListener) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener);
        splashAD.fetchAndShowIn(container);
    }


    @Override
    public void preInit(Context context) {
        try {
            if (null == context) context = AppContext.getContext();
            String all_id = AdSwitchUtils.getInstance(context).getString(AdSwitchUtils.Ads.Qq.getKey(),
                    R.string.qq_id);
            // An empty id string yields a null split and so a null APPID, which makes the check
            // below return without initialising.
            String[] split = StringUtils.isEmpty(all_id) ? null : all_id.split("##");
            String APPID = split == null ? null : StringUtils.parseId(split[0]);
            // Without the required permission the SDK is left uninitialised.
            if (!PermissionChecker.hasPermission()) return;
            // The app id must be non-empty and at least 10 characters long.
            if (!StringUtils.isNotEmpty(APPID) || APPID.length() < 10) return;
            GlobalSetting.setAgreePrivacyStrategy(false);
            GDTAdSdk.init(context.getApplicationContext(), APPID);
            BaseUtils.logEvent(TAG + ".preInit", "success");
        } catch (Exception e) {
            e.printStackTrace();
            BaseUtils.logEvent(TAG + ".preInit", "fail");
        }


    }

    @Override
    public void loadMyAd() {
        String all_id = AdSwitchUtils.getInstance(AppContext.getContext()).getString(AdSwitchUtils.Ads.Qq.getKey(),
                R.string.qq_id);
        String[] split = all_id == null ? null : all_id.split("##");
        // Fewer than five "##" fields means no splash placement, so the reserve path runs.
        if (split == null || split.length < 5) {
            gotoNextReserve();
            return;
        }
        String ADAPPID = StringUtils.parseId(split[4]);
        BaseUtils.logEvent(TAG + ".loadMyAd", ADAPPID);
        // Missing permission skips ads entirely and goes to the main UI rather than the reserve
        // path.
        if (!PermissionChecker.hasPermission()) {
            gotoMainUI();
            return;
        }
        // Placement ids shorter than 16 characters are treated as unusable.
        if (ADAPPID.length() < 16) {
            gotoNextReserve();
            return;
        }

        // Looks up both views inside view before fetching; onADPresent later hides splashHolder.
        splashContainer = view.findViewById(R.id.splash_container);
        splashHolder = view.findViewById(R.id.splash_holder);
        fetchSplashAD(activity, splashContainer, StringUtils.parseId(split[4]), this);
        BaseUtils.logEvent("gdtkp.errNums", errNums);

    }


    @Override
    public void onADClicked() {
        if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "SplashADClicked");
        BaseUtils.logEvent("onADClicked", "SplashADClicked");
    }

    @Override
    public void onADDismissed() {
        if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "SplashADDismissed");
        // Dismissal, whether by skip or timeout, continues the app flow.
        gotoNext();
    }

    @Override
    public void onADPresent() {
        if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "SplashADPresent");
        // The placeholder is hidden once the ad is on screen so it no longer shows through.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADTick(long l) {
        if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "SplashADTick " + l + "ms");
    }

    @Override
    public void onADExposure() {
        if (Spu.isLogEnabled(TAG)) LogUtils.logDebug(TAG, "SplashADExposure");
    }

    @Override
    public void onADLoaded(long l) {
        // Attaches the download-confirm dialog as soon as the ad data has loaded.
        addDownloadConfirmListener(splashAD);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Runs preInit again so a retry has an initialised SDK.
        preInit(activity);
        if (Spu.isLogEnabled(TAG))
            LogUtils.logDebug(TAG, "LoadSplashADFail, eCode=" + gdtErr(adError));
        BaseUtils.logEvent(TAG + ".onNoAD", "err=" + gdtErr(adError));
        long duration = System.currentTimeMillis() - fetchSplashADTime;
        // Example: a failure 1200 ms after the fetch gives leave 3800 and allows a retry; a
        // failure after 6000 ms gives leave 0 and goes to the reserve path.
        long leave = duration > 5000L ? 0 : (5000L - duration);
        // Short-circuit order matters: errNums is incremented only for retryable errors; e.g. with
        // MaxNums 3, errNums values 0, 1 and 2 retry and the fourth retryable failure goes to the
        // reserve path.
        if (isRetry(adError)
                && errNums++ < MaxNums
                && leave > 0
        )
            loadMyAd();
        else
            gotoNextReserve();
    }


    /**
     * Returns the code followed by "::" and the message; when the message contains a full-width
     * colon, the text after it is also added after "#" and used as a lookup key into
     * R.raw.gdt_error_code. A null error gives "err is null".
     */
    public static String gdtErr(AdError adError) {
        String err = "err is null";
        if (adError != null) {
            err = adError.getErrorCode() + "";
            String msg = adError.getErrorMsg();
            String[] split = msg.split("：");
            if (split.length > 1) {
                err += "#" + split[1].trim() + "::" + ResUtils.getInstance().format(R.raw.gdt_error_code, split[1].trim());
            } else {
                err += "::" + msg;
            }
        }
        return err;
    }

    public static boolean isRetry(AdError adError) {
        return adError == null || isRetryCode(adError.getErrorCode());
    }

    // Error codes after which loading is tried again
    public static boolean isRetryCode(int code) {
        // Searched linearly; a code not in this list makes isRetryCode return false.
        int[] codes = new int[]{
                5001
                , 5002
                , 5003
                , 5004
                , 5007
                , 5008
                , 5012
                , 5022
                , 4011
                , 4015
                , 123456789
        };
        boolean ret = false;
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                ret = true;
                break;
            }
        }
        return ret;

    }

    public static class GdtDownloadConfirmListener implements DownloadConfirmListener {

        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack) {
            if (Spu.isLogEnabled(TAG))
                LogUtils.logDebug(TAG, "scenes:" + scenes + " info url:" + info);
            BaseUtils.logEvent(TAG + ".onDownloadConfirm", "scenes:" + scenes + " info url:" + info);
            // The "gdt_confirm_text" setting holds four "##"-separated texts, passed in order as
            // the dialog's four text arguments; the built-in text is used when the setting is
            // absent.
            String message = StringUtils.getOrDefault(AdSwitchUtils.getInstance(activity).getValue("gdt_confirm_text"), "温馨提示##确认前往下载该应用？##确认##取消");
            String[] split = message.split("##");
            // A setting with fewer than four fields is replaced by the built-in text, so split[0]
            // to split[3] always exist.
            if (split == null || split.length < 4) {
                message = "温馨提示##确认前往下载该应用？##确认##取消";
                split = message.split("##");
            }
            // The user's choice is passed back to the SDK: cancel calls onCancel and sure calls
            // onConfirm.
            ConfirmDialog.show(activity, split[0], split[1], split[2], split[3], new ConfirmDialog.Callback() {
                @Override
                public void cancel() {
                    if (callBack != null) callBack.onCancel();
                }

                @Override
                public void sure() {
                    if (callBack != null) callBack.onConfirm();
                }
            });
        }
    }

    /**
     * Attaches a new listener only when download confirmation is required or the Gdt2 switch is
     * on, and only to a non-null ad.
     */
    public static void addDownloadConfirmListener(ApkDownloadComplianceInterface ad) {
        if (
                (
                        BaseUtils.needDownloadConfirm(AppContext.getContext())
                        ||  AdSwitchUtils.Sws.Gdt2.flag
                )
                        && ad != null
        )
            ad.setDownloadConfirmListener(new GdtDownloadConfirmListener());
    }
}
