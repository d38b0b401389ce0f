/*
 * Describes the VIP purchase setup: payment and notice switches, notice and announcement text, an
 * agreement link, a default index, the list of VIP offers and several untyped config slots.
 * getAllViPConfig picks the first source that yields an object: JSON from
 * AdSwitchUtils.Vs.vip_config, then an object stored through AppInfo under Cache_KEY, then the
 * bundled raw vip_config resource parsed by getRawViPConfig. ViPItem describes one offer with its
 * name, prices, length in days and display texts.
 */
package com.evtatro.sdk.payment.vo;

import android.support.annotation.Keep;

import com.android.OpenMtaSDK.R;
import com.app.aereplace.GsonHelper;
import com.app.aereplace.JsonParser;
import com.app.aereplace.StringUtils;
import com.app.aereplace.ResourceReader;
import com.app.aereplace.TypeToken;
import com.app.aereplace.AppInfo;
import com.nil.vvv.utils.AdSwitchUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class ViPConfigVO implements Serializable {

    /**
     * Key under which getAllViPConfig looks for a stored instance when the switch JSON is empty or
     * parses to null.
     */
    public static final String Cache_KEY="ViPConfigVO";
    /**
     * Java serialization matches stored instances against this value, so changing it stops a
     * cached config from loading.
     */
    public static final long serialVersionUID = 5677315327063818522L;
    /**
     * The initializers give a newly constructed config payment switched on and empty rather than
     * null texts; vips and the Object slots start null.
     */
    public boolean paySwitch=true;
    public boolean noticeSwitch;
    public String noticeContents="";
    public String announcements="";
    public String buy_agreement_url="";
    public int def_vip_index;
    public List<ViPItem> vips;
    /**
     * Typed as Object, so these hold whatever shape the JSON parser builds for them, and callers
     * must inspect or cast the value.
     */
    public Object sysConfig;
    public Object appConfig;
    public Object reserve;
    public List<Object> reserveAry;
    public Object remark;
    public String getAnnouncements() {
        return announcements;
    }

    public Object getAppConfig() {
        return appConfig;
    }
    public String getBuy_agreement_url() {
        return buy_agreement_url;
    }

    public int getDef_vip_index() {
        return def_vip_index;
    }

    public String getNoticeContents() {
        return noticeContents;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getReserve() {
        return reserve;
    }

    public List<Object> getReserveAry() {
        return reserveAry;
    }

    public Object getSysConfig() {
        return sysConfig;
    }

    public List<ViPItem> getVips() {
        return vips;
    }

    public boolean isNoticeSwitch() {
        return noticeSwitch;
    }

    public boolean isPaySwitch() {
        return paySwitch;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public void setAppConfig(Object appConfig) {
        this.appConfig = appConfig;
    }

    public void setBuy_agreement_url(String buy_agreement_url) {
        this.buy_agreement_url = buy_agreement_url;
    }

    public void setDef_vip_index(int def_vip_index) {
        this.def_vip_index = def_vip_index;
    }

    public void setNoticeContents(String noticeContents) {
        this.noticeContents = noticeContents;
    }

    public void setNoticeSwitch(boolean noticeSwitch) {
        this.noticeSwitch = noticeSwitch;
    }

    public void setPaySwitch(boolean paySwitch) {
        this.paySwitch = paySwitch;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setReserve(Object reserve) {
        this.reserve = reserve;
    }

    public void setReserveAry(List<Object> reserveAry) {
        this.reserveAry = reserveAry;
    }

    public void setSysConfig(Object sysConfig) {
        this.sysConfig = sysConfig;
    }

    public void setVips(List<ViPItem> vips) {
        this.vips = vips;
    }


    @Override
    public String toString() {
        return "ViPConfigVO{" +
                "paySwitch=" + paySwitch +
                ", noticeSwitch=" + noticeSwitch +
                ", noticeContents='" + noticeContents + '\'' +
                ", announcements='" + announcements + '\'' +
                ", buy_agreement_url='" + buy_agreement_url + '\'' +
                ", def_vip_index=" + def_vip_index +
                ", vips=" + vips +
                ", sysConfig=" + sysConfig +
                ", appConfig=" + appConfig +
                ", reserve=" + reserve +
                ", reserveAry=" + reserveAry +
                ", remark=" + remark +
                '}';
    }

    /**
     * Reads the raw resource as text in the given charset and parses it with GsonHelper; the
     * anonymous TypeToken subclass carries the full target type. Any read, parse or cast failure
     * is printed and yields null.
     */
    public static ViPConfigVO getRawViPConfig(int resId,String charset){
        ViPConfigVO config=null;
        try {
            String jsonStr= ResourceReader.readRaw(resId,charset);
            GsonHelper gsonHelper =new GsonHelper();
            config= (ViPConfigVO) gsonHelper.fromJson(jsonStr,new TypeToken<ViPConfigVO>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
    /**
     * Uses the bundled vip_config resource decoded as UTF-8.
     */
    public static ViPConfigVO getRawViPConfig(){
        return getRawViPConfig(R.raw.vip_config,"UTF-8");
    }

    /**
     * Falls through three sources, each tried only when the previous one gave null: the switch
     * JSON (skipped when empty), the stored object, then the bundled file. If all three fail, the
     * result is null.
     */
    public static ViPConfigVO getAllViPConfig(){
        ViPConfigVO config=null;
        String confJson= AdSwitchUtils.Vs.vip_config.value;
        if (StringUtils.isNotEmpty(confJson)){
            config=JsonParser.fromJson(confJson,ViPConfigVO.class);
        }
        if (config==null){
            config= (ViPConfigVO) AppInfo.readObject(ViPConfigVO.Cache_KEY);//从本地磁盘加载
        }
        if (config==null){
            config=getRawViPConfig();
        }

        return config;
    }
    @Keep
    public static class ViPItem implements Serializable {
        public static final long serialVersionUID = 8053867899066010643L;
        public String      name;//VIP名字
        public String      zfbRemark;//支付宝充值备注
        /**
         * tip, description and userContact default to empty strings, while name and zfbRemark
         * start null and the prices and days start at zero.
         */
        public String      tip="";//VIP 标签提示
        public double      oldPrice;//VIP原价
        public double      curPirce;//VIP当前价钱
        public int         vipDays;//VIP时长 天
        public String      description="";//VIP描述
        public String      userContact="";//联系方式

        public ViPItem() {
        }

        /**
         * Constructors chain upward, each adding one field, from this three-argument form through
         * the four- and five-argument ones to the six- and seven-argument forms below. For
         * example, ViPItem("Month", 30.0, 15.0) gives vipDays 0 and leaves tip, description and
         * userContact empty.
         */
        public ViPItem(String name, double oldPrice, double curPirce) {
            this();
            this.name = name;
            this.oldPrice = oldPrice;
            this.curPirce = curPirce;
        }

        public ViPItem(String name, double oldPrice, double curPirce, int vipDays) {
            this(name, oldPrice, curPirce);
            this.vipDays = vipDays;
        }
        public ViPItem(String name, double oldPrice, double curPirce,int vipDays , String description) {
            this(name,oldPrice, curPirce,vipDays);
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public double getCurPirce() {
            return curPirce;
        }

        public String getDescription() {
            return description;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public String getTip() {
            return tip;
        }

        public int getVipDays() {
            return vipDays;
        }

        public void setCurPirce(double curPirce) {
            this.curPirce = curPirce;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOldPrice(double oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public String getUserContact() {
            return userContact;
        }

        public void setUserContact(String userContact) {
            this.userContact = userContact;
        }

        public String getZfbRemark() {
            return zfbRemark;
        }

        public void setZfbRemark(String zfbRemark) {
            this.zfbRemark = zfbRemark;
        }

        /**
         * Delegates to the five-argument form, then overwrites tip; passing null replaces the
         * empty default with null.
         */
        public ViPItem(String name, String tip, double oldPrice, double curPirce, int vipDays, String description) {
            this(name, oldPrice, curPirce, vipDays, description);
            this.tip = tip;
        }

        /**
         * Sets zfbRemark last, after the six-argument chain has filled every other field except
         * userContact.
         */
        public ViPItem(String name, String zfbRemark, String tip, double oldPrice, double curPirce, int vipDays, String description) {
            this(name, tip, oldPrice, curPirce, vipDays, description);
            this.zfbRemark = zfbRemark;
        }

        @Override
        public String toString() {
            // Prints every field except zfbRemark.
            return "ViPItem{" +
                    "name='" + name + '\'' +
                    ", tip='" + tip + '\'' +
                    ", oldPrice=" + oldPrice +
                    ", curPirce=" + curPirce +
                    ", vipDays=" + vipDays +
                    ", description='" + description + '\'' +
                    ", userContact='" + userContact + '\'' +
                    '}';
        }
    }
}
