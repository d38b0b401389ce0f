/*
 * Carries the settings for one export job as a serializable bean: source video paths, a start and
 * end time, a compression rate, rotation, speed, an audio source, scale and crop sizes, a crop
 * offset, a logo image path and a VIP flag. Every field is public and also has a plain getter and
 * setter, so callers may use either form. No member validates or clamps its input, so rules such
 * as timeBegin not exceeding timeEnd, or a crop box fitting inside the video, are left to the code
 * that fills and reads the bean.
 */
package com.app.vedit.bean;

import android.support.annotation.Keep;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.Serializable;

@Keep
public class ExportParameterBean implements Serializable {
    public String[] videos;
    public int title;
    /**
     * Serializing the bean with a non-null mediaInfo also serializes that object, so writeObject
     * throws NotSerializableException unless MediaInfo implements Serializable.
     */
    public MediaInfo mediaInfo;
    public float timeBegin;
    public float timeEnd;
    public float compressRate;
    public int rotate;
    public float speed;
    public String audioSrc;
    public int scaleWidth;
    public int scaleHeight;
    public int cutWidth;
    public int cutHeight;
    public int cutX;
    public int cutY;
    public String logoImgPath;
    public boolean isVIPFunction;

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * The getter isVIPFunction and setter setVIPFunction form the JavaBeans property VIPFunction,
     * not isVIPFunction, which matters to any tool that binds by property name.
     */
    public boolean isVIPFunction() {
        return isVIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        isVIPFunction = VIPFunction;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public float getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(float timeBegin) {
        this.timeBegin = timeBegin;
    }

    public float getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(float timeEnd) {
        this.timeEnd = timeEnd;
    }

    public float getCompressRate() {
        return compressRate;
    }

    public void setCompressRate(float compressRate) {
        this.compressRate = compressRate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getAudioSrc() {
        return audioSrc;
    }

    public void setAudioSrc(String audioSrc) {
        this.audioSrc = audioSrc;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public int getCutWidth() {
        return cutWidth;
    }

    public void setCutWidth(int cutWidth) {
        this.cutWidth = cutWidth;
    }

    public int getCutHeight() {
        return cutHeight;
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }

    public int getCutX() {
        return cutX;
    }

    public void setCutX(int cutX) {
        this.cutX = cutX;
    }

    public int getCutY() {
        return cutY;
    }

    public void setCutY(int cutY) {
        this.cutY = cutY;
    }

    @Override
    public String toString() {
        // The string leaves out videos, logoImgPath and isVIPFunction, and prints mediaInfo
        // through that object's own toString.
        return "ExportParameterBean{" +
                "title=" + title +
                ", mediaInfo=" + mediaInfo +
                ", timeBegin=" + timeBegin +
                ", timeEnd=" + timeEnd +
                ", compressRate=" + compressRate +
                ", rotate=" + rotate +
                ", speed=" + speed +
                ", audioSrc='" + audioSrc + '\'' +
                ", scaleWidth=" + scaleWidth +
                ", scaleHeight=" + scaleHeight +
                ", cutWidth=" + cutWidth +
                ", cutHeight=" + cutHeight +
                ", cutX=" + cutX +
                ", cutY=" + cutY +
                '}';
    }

}
