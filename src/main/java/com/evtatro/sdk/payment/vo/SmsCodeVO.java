/*
 * Records one SMS verification code with its phone number, package, config key and send time, and
 * offers static helpers over copies read back through AppInfo by a string key. updateRemark sets
 * is_real_name on a stored record, saves it and stamps the last send time, which isSendFrequently
 * then checks. isLegalCode accepts only a record whose flag is true and whose phone and code both
 * match, and getRemark returns a stored record as JSON without its phone number.
 */
package com.evtatro.sdk.payment.vo;

import android.support.annotation.Keep;

import com.app.aereplace.StringUtils;
import com.app.aereplace.DateFormatter;
import com.app.aereplace.AppInfo;
import com.valsavia.mta.util.XMBGson;

import java.io.Serializable;

@Keep
public class SmsCodeVO implements Serializable {


    /**
     * Java serialization matches stored instances against this value, so changing it stops
     * previously saved records from loading.
     */
    public static final long serialVersionUID = -8426336092232248161L;

    public String  app_pkg;
    public String  user_tel;
    public String  code;
    public String  code_time;
    public String  sms_config_key;
    /**
     * Starts false in both constructors; updateRemark is the helper here that sets it, and
     * isLegalCode rejects any record where it is false.
     */
    public boolean is_real_name;

    public String getApp_pkg() {
        return app_pkg;
    }

    public String getCode() {
        return code;
    }

    public String getCode_time() {
        return code_time;
    }

    public String getSms_config_key() {
        return sms_config_key;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public boolean isIs_real_name() {
        return is_real_name;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_time(String code_time) {
        this.code_time = code_time;
    }

    public void setIs_real_name(boolean is_real_name) {
        this.is_real_name = is_real_name;
    }

    public void setSms_config_key(String sms_config_key) {
        this.sms_config_key = sms_config_key;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public SmsCodeVO(String app_pkg, String user_tel, String code, String sms_config_key) {
        this.app_pkg = app_pkg;
        this.user_tel = user_tel;
        this.code = code;
        this.code_time = DateFormatter.formatNow("yyyy/MM/dd HH:mm:ss");
        this.sms_config_key = sms_config_key;
    }

    public SmsCodeVO() {
    }

    @Override
    public String toString() {
        return "SmsCodeVO{" +
                "app_pkg='" + app_pkg + '\'' +
                ", user_tel='" + user_tel + '\'' +
                ", code='" + code + '\'' +
                ", code_time='" + code_time + '\'' +
                ", sms_config_key='" + sms_config_key + '\'' +
                ", is_real_name=" + is_real_name +
                '}';
    }

    /**
     * Returns the record stored under key as JSON with user_tel cleared first, or null when
     * nothing is stored or when reading, casting or serializing throws.
     */
    public static String getRemark(String key){
        String remark=null;
        try {
            SmsCodeVO vo= (SmsCodeVO) AppInfo.readObject(key);
            if (vo!=null){
                vo.setUser_tel(null);
                remark= XMBGson.getGson().toJson(vo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return remark;
    }

    /**
     * The record is looked up with the code itself as key and then compared with both arguments,
     * so a record saved under 1234 with tel and code 1234 and the flag set passes only for that
     * same tel; a missing record or a read error gives false.
     */
    public static boolean isLegalCode(String tel,String code){
        boolean isLegal=false;
        try {
            SmsCodeVO vo= (SmsCodeVO) AppInfo.readObject(code);
            if (vo!=null){
                if (vo.is_real_name&&
                        StringUtils.isEqual(vo.getUser_tel(),tel)&&StringUtils.isEqual(vo.getCode(),code))   {
                    isLegal=true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLegal;
    }

    public static  String getLastSendTime(){
        return AppInfo.getString("code_last_send_ok_time_key");
    }

    /**
     * Stores the current epoch milliseconds as decimal text, the form isSendFrequently parses
     * back.
     */
    public static void setLastSendTime(){
        AppInfo.putString("code_last_send_ok_time_key",""+System.currentTimeMillis());
    }

    /**
     * True only when the last stamp is under 60,000 ms old: a stamp of 1,000,000 read at 1,030,000
     * gives 30,000, so true, while at 1,070,000 it gives 70,000, so false. No stamp or unparseable
     * text gives false.
     */
    public static boolean isSendFrequently(){

        boolean isSendFrequently=false;
        try {
            String lastSendTime=getLastSendTime();
            if (StringUtils.isNotEmpty(lastSendTime)){
                long preTime= Long.parseLong(lastSendTime);
                long curTime=System.currentTimeMillis();
                if (curTime-preTime<1000*60){
                    isSendFrequently=true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSendFrequently;
    }
    /**
     * Does nothing for an empty key or when no record is stored under it; otherwise it saves the
     * record back with the new flag and then stamps the send time, so isSendFrequently counts from
     * this call.
     */
    public static void updateRemark(String key,boolean isReal){
        if (StringUtils.isNotEmpty(key)){
            try {
                SmsCodeVO vo= (SmsCodeVO) AppInfo.readObject(key);
                if (vo!=null){
                    vo.setIs_real_name(isReal);
                    AppInfo.saveObject(key,vo);
                    setLastSendTime();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
