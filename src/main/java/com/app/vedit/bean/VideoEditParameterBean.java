/*
 * Holds input paths for a video, an audio file and a logo picture, int title and tip values, a set
 * of on/off switches, a drag view layout value, a type code and a VIP flag, passed around as one
 * serializable object. Fields are public with matching getters and setters. Every boolean starts
 * false and every int starts at 0, so a freshly built bean has every switch off until a caller
 * sets one.
 */
package com.app.vedit.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so serializing the bean cannot fail on a field type.
 * With no serialVersionUID declared, changing the fields changes the derived one and breaks
 * reading older serialized copies.
 */
@Keep
public class VideoEditParameterBean implements Serializable {
    public String videoPath;
    public String audioPath;
    public String logoPicPath;
    public int title;
    public int tip;
    public boolean isOpenCompress;
    public boolean isOpenRotate;
    public boolean isOpenScale;
    public boolean isOpenSpeed;
    public boolean isOpenMergeVideo;
    public boolean isOpenPickAudio;
    public boolean isOpenAddPic;
    public boolean isOpenDragView;
    public int dragViewLayout;
    public boolean isOpenCutDuration;//视频截取时长功能
    public int type;
    public boolean isVIPFunction;

    /**
     * Getters and setters store and return references unchanged, so an empty or null path passes
     * through without any check.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getLogoPicPath() {
        return logoPicPath;
    }

    public void setLogoPicPath(String logoPicPath) {
        this.logoPicPath = logoPicPath;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    /**
     * Boolean accessors follow the field name, so isOpenCompress and setOpenCompress give the
     * JavaBeans property openCompress. The same pattern holds for every isOpen switch, including
     * isOpenCutDuration.
     */
    public boolean isOpenCompress() {
        return isOpenCompress;
    }

    public void setOpenCompress(boolean openCompress) {
        isOpenCompress = openCompress;
    }

    public boolean isOpenRotate() {
        return isOpenRotate;
    }

    public void setOpenRotate(boolean openRotate) {
        isOpenRotate = openRotate;
    }

    public boolean isOpenScale() {
        return isOpenScale;
    }

    public void setOpenScale(boolean openScale) {
        isOpenScale = openScale;
    }

    public boolean isOpenSpeed() {
        return isOpenSpeed;
    }

    public void setOpenSpeed(boolean openSpeed) {
        isOpenSpeed = openSpeed;
    }

    public boolean isOpenMergeVideo() {
        return isOpenMergeVideo;
    }

    public void setOpenMergeVideo(boolean openMergeVideo) {
        isOpenMergeVideo = openMergeVideo;
    }

    public boolean isOpenPickAudio() {
        return isOpenPickAudio;
    }

    public void setOpenPickAudio(boolean openPickAudio) {
        isOpenPickAudio = openPickAudio;
    }

    /**
     * As with the other flags, isVIPFunction and setVIPFunction expose this as the property
     * VIPFunction.
     */
    public boolean isVIPFunction() {
        return isVIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        isVIPFunction = VIPFunction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpenAddPic() {
        return isOpenAddPic;
    }

    public void setOpenAddPic(boolean openAddPic) {
        isOpenAddPic = openAddPic;
    }

    public boolean isOpenDragView() {
        return isOpenDragView;
    }

    public void setOpenDragView(boolean openDragView) {
        isOpenDragView = openDragView;
    }

    public int getDragViewLayout() {
        return dragViewLayout;
    }

    public void setDragViewLayout(int dragViewLayout) {
        this.dragViewLayout = dragViewLayout;
    }

    public boolean isOpenCutDuration() {
        return isOpenCutDuration;
    }

    public void setOpenCutDuration(boolean openCutDuration) {
        isOpenCutDuration = openCutDuration;
    }

}
