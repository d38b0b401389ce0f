/*
 * Serializable record for one audio entry, filled positionally by its eleven-argument constructor,
 * with plain getters and setters for every field. Duration is a long read as milliseconds.
 * formatTime renders it as zero-padded minutes and seconds followed by unpadded milliseconds, and
 * getDuration_simple trims that text down to a minutes:seconds label.
 */
package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class VoiceBean implements Serializable {

    public String firstLetter;
    public String size;
    public String url;
    /**
     * Milliseconds, as formatTime and getDuration_simple read it.
     */
    public long duration;
    public String album;
    public String name;
    public String artist;
    public String format;
    public String fullName;
    public String year;
    public String remark;

    /**
     * Ten of the eleven parameters are Strings, so swapping two arguments still compiles; callers
     * must keep this exact order.
     */
    public VoiceBean(String firstLetter, String size, String url, long duration, String album, String name, String artist, String format, String fullName, String year, String remark) {
        this.firstLetter = firstLetter;
        this.size = size;
        this.url = url;
        this.duration = duration;
        this.album = album;
        this.name = name;
        this.artist = artist;
        this.format = format;
        this.fullName = fullName;
        this.year = year;
        this.remark = remark;
    }

    // Days and hours are discarded; only minutes, seconds and milliseconds are shown
    public static String formatTime(long time) {
        String ms = "";
        // Each unit is divided out and subtracted from the remainder in turn. For 3723456 ms this
        // gives 0 days, 1 hour, 2 minutes, 3 seconds and 456 ms.
        long day = time / (24 * 60 * 60 * 1000);
        time = time - day * (24 * 60 * 60 * 1000);
        long hour = time / (60 * 60 * 1000);
        time = time - hour * (60 * 60 * 1000);
        long minute = time / (60 * 1000);
        time = time - minute * (60 * 1000);
        long second = time / 1000;
        long millisecond = time - second * 1000;
        // Appending the int 0 to a String adds the character 0, which pads single-digit minutes.
        // Milliseconds get no padding, so 5 ms prints as 5毫秒 and 3723456 ms as 02分03秒456毫秒.
        if (minute < 10) {
            ms += 0;
        }
        ms += minute + "分";
        if (second < 10) {
            ms += "0";
        }
        ms += second + "秒" + millisecond + "毫秒";
        return ms;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getDuration_simple() {
        // For 3723456 ms, formatTime gives 02分03秒456毫秒. Splitting on 秒 keeps 02分03, and replacing
        // 分 yields 02:03, so the hour is lost and the milliseconds are cut rather than rounded.
        String duration_simple = formatTime(duration);
        if (duration_simple.contains("秒")) {
            duration_simple = duration_simple.split("秒")[0];
            if (duration_simple.contains("时")) {
                duration_simple = duration_simple.replace("时", ":");
            }
            if (duration_simple.contains("分")) {
                duration_simple = duration_simple.replace("分", ":");
            }
        }
        return duration_simple;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getFormat() {
        return format;
    }

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getYear() {
        return year;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Every field is printed, with duration unquoted as a number.
        return "VoiceBean{" +
                "firstLetter='" + firstLetter + '\'' +
                ", size='" + size + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", album='" + album + '\'' +
                ", name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", format='" + format + '\'' +
                ", fullName='" + fullName + '\'' +
                ", year='" + year + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
