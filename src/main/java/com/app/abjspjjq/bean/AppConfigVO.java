/*
 * Holds the app's remote-configurable settings: support contacts, page links, a trial count,
 * per-app cache-clearing switches with their tip texts, and the cache directories to scan. The
 * field initializers supply the values a freshly constructed instance starts with.
 * getAppConfigByVIP builds an instance from JSON and prefers the configuration held by ViPConfigVO
 * over the locally stored copy. Several boolean getters do not just return their field. They also
 * require a global flag from AdSwitchUtils.Sws, and isPaySwitch asks OrderBeanV2 instead of
 * reading its field. @Keep and Serializable let the class be kept intact and passed around whole.
 */
package com.app.abjspjjq.bean;

import android.support.annotation.Keep;

import com.app.aereplace.AppInfo;
import com.app.aereplace.JsonUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

@Keep
public class AppConfigVO implements Serializable {

    public String qq = "100000000";

    public String buy_agreement_url;

    public String vip_ziliao_url;

    public String third_list_url;
    public String user_list_url;

    public String weixin;

    /**
     * Starts at 3 and is used unless the parsed configuration overrides it.
     */
    public int trial_count = 3;

    public boolean clearSwitchDouyin;
    public boolean clearSwitchWechat;
    public boolean clearSwitchQQ;
    public boolean clearSwitchTaobao;

    public String tipDouyin = "这里会展示您最近看过的抖音视频缓存（无水印）";
    public String tipWechat = "微信的视频缓存";
    public String tipQQ = "QQ的视频缓存";
    public String tipTaobao = "淘宝的视频缓存";

    /**
     * Two cache directories are scanned by default; a configuration that supplies its own array
     * replaces both entries.
     */
    public String[] douyinPaths = {"/Android/data/com.ss.android.ugc.aweme/cache/cache", "/Android/data/com.ss.android.ugc.aweme/cache/cachev2"};

    public String guider_url;

    public boolean paySwitch;

    /**
     * The locally stored JSON under the key "AppConfigVO" is parsed first, outside the try block,
     * so an exception there reaches the caller. Then the ViPConfigVO configuration is parsed. Its
     * result wins whenever it is non-null. If ViPConfigVO is null, the remote parse yields null,
     * or anything in the try block throws, the local instance is returned instead. That local
     * instance may itself be null if JsonUtils returns null for a missing or unreadable string.
     */
    public static AppConfigVO getAppConfigByVIP() {
        AppConfigVO appConfigL = JsonUtils.fromJson(AppInfo.getString("AppConfigVO"), AppConfigVO.class);
        try {
            ViPConfigVO cvo = ViPConfigVO.getAllViPConfig();
            if (cvo != null) {
                AppConfigVO appConfig = JsonUtils.fromJson(cvo.getAppConfig(), AppConfigVO.class);
                if (appConfig != null) {
                    return appConfig;
                }
            }
            return appConfigL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appConfigL;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getTrial_count() {
        return trial_count;
    }

    public void setTrial_count(int trial_count) {
        this.trial_count = trial_count;
    }

    public boolean isClearSwitchDouyin() {
        return clearSwitchDouyin;
    }

    public void setClearSwitchDouyin(boolean clearSwitchDouyin) {
        this.clearSwitchDouyin = clearSwitchDouyin;
    }

    public boolean isClearSwitchWechat() {
        return clearSwitchWechat;
    }

    public void setClearSwitchWechat(boolean clearSwitchWechat) {
        this.clearSwitchWechat = clearSwitchWechat;
    }

    public boolean isClearSwitchQQ() {
        // True only when both the stored field and the AdSwitchUtils.Sws.C4 flag are true. For
        // example, a field set to true with the flag false gives false. The setter below changes
        // only the field.
        return clearSwitchQQ && AdSwitchUtils.Sws.C4.flag;
    }

    public void setClearSwitchQQ(boolean clearSwitchQQ) {
        this.clearSwitchQQ = clearSwitchQQ;
    }

    public String getTipDouyin() {
        return tipDouyin;
    }

    public void setTipDouyin(String tipDouyin) {
        this.tipDouyin = tipDouyin;
    }

    public String getTipWechat() {
        return tipWechat;
    }

    public void setTipWechat(String tipWechat) {
        this.tipWechat = tipWechat;
    }

    public String getTipQQ() {
        return tipQQ;
    }

    public void setTipQQ(String tipQQ) {
        this.tipQQ = tipQQ;
    }

    public String getTipTaobao() {
        return tipTaobao;
    }

    public void setTipTaobao(String tipTaobao) {
        this.tipTaobao = tipTaobao;
    }

    public String getBuy_agreement_url() {
        return buy_agreement_url;
    }

    public void setBuy_agreement_url(String buy_agreement_url) {
        this.buy_agreement_url = buy_agreement_url;
    }

    public boolean isClearSwitchTaobao() {
        // Same rule as the getter above, combined here with the C5 flag. For example,
        // clearSwitchTaobao true and C5 false gives false.
        return clearSwitchTaobao && AdSwitchUtils.Sws.C5.flag;
    }

    public void setClearSwitchTaobao(boolean clearSwitchTaobao) {
        this.clearSwitchTaobao = clearSwitchTaobao;
    }

    public String[] getDouyinPaths() {
        return douyinPaths;
    }

    public void setDouyinPaths(String[] douyinPaths) {
        this.douyinPaths = douyinPaths;
    }

    public String getUser_list_url() {
        return user_list_url;
    }

    public void setUser_list_url(String user_list_url) {
        this.user_list_url = user_list_url;
    }

    public String getThird_list_url() {
        return third_list_url;
    }

    public void setThird_list_url(String third_list_url) {
        this.third_list_url = third_list_url;
    }

    public String getGuider_url() {
        return guider_url;
    }

    public void setGuider_url(String guider_url) {
        this.guider_url = guider_url;
    }

    /**
     * The result comes from OrderBeanV2.hasPay(), not from the paySwitch field that setPaySwitch
     * writes.
     */
    public boolean isPaySwitch() {
        return OrderBeanV2.hasPay();
    }

    public void setPaySwitch(boolean paySwitch) {
        this.paySwitch = paySwitch;
    }

    public String getVip_ziliao_url() {
        return vip_ziliao_url;
    }

    public void setVip_ziliao_url(String vip_ziliao_url) {
        this.vip_ziliao_url = vip_ziliao_url;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Unlike isClearSwitchDouyin, which returns the raw field, this also requires the C3 flag.
     * Field true and flag false gives false.
     */
    public boolean isDouyinSwitch() {
        return clearSwitchDouyin && AdSwitchUtils.Sws.C3.flag;
    }

    /**
     * Counterpart of isClearSwitchWechat that additionally requires the C2 flag, so both must be
     * true.
     */
    public boolean isWeixinSwitch() {
        return clearSwitchWechat && AdSwitchUtils.Sws.C2.flag;
    }


}
