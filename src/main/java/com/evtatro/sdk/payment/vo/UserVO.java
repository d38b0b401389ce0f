/*
 * Carries one user account record: identity and credentials, registration time and IP, account
 * state, and the app and device details it was registered from. Every field is public with a
 * matching getter and setter and no checks, so any value, including nulls and states outside the
 * constants, is stored as given. Two constructors exist: an empty one, and one filling only
 * user_name and user_psk.
 */
package com.evtatro.sdk.payment.vo;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

@Keep
public class UserVO implements Serializable {

    /**
     * State codes for user_state: the three negative values mark cancelled, blacklisted and
     * gray-listed accounts, 0 is normal and 1 marks a VIP-bound account; the declaration order
     * differs from the numeric order.
     */
    public static final int USER_STATE_CANCEL=-3;//注销账号
    public static final int USER_STATE_GRAY_LIST=-1;//灰名单
    public static final int USER_STATE_BIND_VIP=1;//已经绑定VIP的账号
    public static final int USER_STATE_BLACK_LIST=-2;//黑名单
    public static final int USER_STATE_NORMAL=0;//正常状态

    /**
     * Java serialization matches stored instances against this value, so changing it stops earlier
     * saved UserVO objects from loading.
     */
    public static final long serialVersionUID = 4487553200666744191L;
    public int    id;
    public String app_pkg;//应用包
    public String user_name;
    public String user_nick_name;
    public String user_psk;
    public String user_tel;
    /**
     * Held as a Date object, and the getter and setter pass that same instance, so changing the
     * Date through either reference changes this record.
     */
    public Date   register_time;//注册时间
    public String ip;//注册时IP
    public String combined_id;
    /**
     * Meant to hold one of the USER_STATE constants; because an int defaults to 0, a new UserVO
     * starts as USER_STATE_NORMAL.
     */
    public int    user_state;
    public String so_channel;//so下载渠道
    public String app_channel;
    public String app_name;
    public String app_version;
    public String app_build_time;
    public String app_sign;
    public String device_version;
    public String device_imei;
    public String device_mac;
    public String device_manufacturer;
    public String remark;

    /**
     * The accessors below only read or write the matching public field; they add no validation or
     * conversion.
     */
    public String getApp_build_time() {
        return app_build_time;
    }

    public String getApp_channel() {
        return app_channel;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    public String getApp_sign() {
        return app_sign;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getCombined_id() {
        return combined_id;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public String getDevice_version() {
        return device_version;
    }

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public Date getRegister_time() {
        return register_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getSo_channel() {
        return so_channel;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_psk() {
        return user_psk;
    }

    public int getUser_state() {
        return user_state;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setApp_build_time(String app_build_time) {
        this.app_build_time = app_build_time;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public void setApp_sign(String app_sign) {
        this.app_sign = app_sign;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCombined_id(String combined_id) {
        this.combined_id = combined_id;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setRegister_time(Date register_time) {
        this.register_time = register_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSo_channel(String so_channel) {
        this.so_channel = so_channel;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public void setUser_psk(String user_psk) {
        this.user_psk = user_psk;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    /**
     * Leaves every field at its default: null references, id 0 and user_state 0.
     */
    public UserVO() {

    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with null references printed as null.
        return "UserVO [id=" + id + ", app_pkg=" + app_pkg + ", user_name=" + user_name + ", user_nick_name="
                + user_nick_name + ", user_psk=" + user_psk + ", user_tel=" + user_tel + ", register_time="
                + register_time + ", ip=" + ip + ", combined_id=" + combined_id + ", user_state=" + user_state
                + ", so_channel=" + so_channel + ", app_channel=" + app_channel + ", app_name=" + app_name
                + ", app_version=" + app_version + ", app_build_time=" + app_build_time + ", app_sign=" + app_sign
                + ", device_version=" + device_version + ", device_imei=" + device_imei + ", device_mac=" + device_mac
                + ", device_manufacturer=" + device_manufacturer + ", remark=" + remark + "]";
    }

    /**
     * Sets only user_name and user_psk; everything else, including user_state, keeps its default,
     * so the record reads as a normal-state account with id 0.
     */
    public UserVO(String user_name, String user_psk) {
        this.user_name = user_name;
        this.user_psk = user_psk;
    }

}
