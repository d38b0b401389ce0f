/*
 * Serializable record describing one template: cover, demo video, description, author name and
 * avatar, zip, name, a make count, a pay mode and a vip flag. Each is exposed both as a public
 * field and through a getter and setter pair. @Keep stops code shrinking from removing or renaming
 * the class and its members. The only derived member is isVipTemplate.
 */
package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class AEBean implements Serializable {

    public String template_cover;
    public String template_demo_video;
    public String template_des;
    public String template_author_name;
    public String template_author_avatar;
    public String template_zip;
    public String template_name;

    /**
     * Count and pay mode are kept as strings, and nothing here parses or checks them.
     */
    public String make_count;
    public String pay_mode;

    public int vip;

    /**
     * Only the exact value 1 counts as a VIP template. An unset field stays 0, so 0, 2 or -1 all
     * return false.
     */
    public boolean isVipTemplate() {
        if (vip == 1) {
            return true;
        } else {
            return false;
        }
    }

    public int getVip() {
        return vip;
    }

    /**
     * Any int is accepted here; only isVipTemplate interprets the value.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getMake_count() {
        return make_count;
    }

    public void setMake_count(String make_count) {
        this.make_count = make_count;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getTemplate_cover() {
        return template_cover;
    }

    public void setTemplate_cover(String template_cover) {
        this.template_cover = template_cover;
    }

    public String getTemplate_demo_video() {
        return template_demo_video;
    }

    public void setTemplate_demo_video(String template_demo_video) {
        this.template_demo_video = template_demo_video;
    }

    public String getTemplate_des() {
        return template_des;
    }

    public void setTemplate_des(String template_des) {
        this.template_des = template_des;
    }

    public String getTemplate_author_name() {
        return template_author_name;
    }

    public void setTemplate_author_name(String template_author_name) {
        this.template_author_name = template_author_name;
    }

    public String getTemplate_author_avatar() {
        return template_author_avatar;
    }

    public void setTemplate_author_avatar(String template_author_avatar) {
        this.template_author_avatar = template_author_avatar;
    }

    public String getTemplate_zip() {
        return template_zip;
    }

    public void setTemplate_zip(String template_zip) {
        this.template_zip = template_zip;
    }

    @Override
    public String toString() {
        // vip is printed in quotes like the string fields, for example vip='1', although it is an
        // int. template_name comes first, ahead of the declared field order.
        return "AEBean{" +
                "template_name='" + template_name + '\'' +
                ", template_cover='" + template_cover + '\'' +
                ", template_demo_video='" + template_demo_video + '\'' +
                ", template_des='" + template_des + '\'' +
                ", template_author_name='" + template_author_name + '\'' +
                ", template_author_avatar='" + template_author_avatar + '\'' +
                ", template_zip='" + template_zip + '\'' +
                ", make_count='" + make_count + '\'' +
                ", pay_mode='" + pay_mode + '\'' +
                ", vip='" + vip + '\'' +
                '}';
    }
}
