/*
 * Holds four string values, bg, json, mvColor and mvMask, as public fields with a matching getter
 * and setter for each, plus a toString that prints all four.
 */
package com.valsavia.xmb_ae.bean.ae_new;

public class AeZipDemo {

    public String bg;
    public String json;
    public String mvColor;
    public String mvMask;


    public String getBg() {
        return bg;
    }

    public String getJson() {
        return json;
    }

    public String getMvColor() {
        return mvColor;
    }

    public String getMvMask() {
        return mvMask;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMvColor(String mvColor) {
        this.mvColor = mvColor;
    }

    public void setMvMask(String mvMask) {
        this.mvMask = mvMask;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, so a null value and the string
        // "null" look the same here.
        return "AeZipDemo{" +
                "bg='" + bg + '\'' +
                ", json='" + json + '\'' +
                ", mvColor='" + mvColor + '\'' +
                ", mvMask='" + mvMask + '\'' +
                '}';
    }
}
