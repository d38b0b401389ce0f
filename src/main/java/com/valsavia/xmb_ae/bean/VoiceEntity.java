/*
 * List item for the multi-type adapter of the BaseRecyclerViewAdapterHelper library: getItemType
 * returns the type passed in, which the adapter uses to pick a layout. One constructor makes a
 * title-only item and the other wraps a VoiceBean; whichever field is not passed stays null.
 */
package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

@Keep
public class VoiceEntity implements MultiItemEntity, Serializable {
    public int type;
    public String title;
    public VoiceBean voiceBean;

    public VoiceEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public VoiceEntity(int type, VoiceBean voiceBean) {
        this.type = type;
        this.voiceBean = voiceBean;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public VoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    @Override
    public String toString() {
        // The title is labelled name in this output.
        return "VoiceEntity{" +
                "type=" + type +
                ", name='" + title + '\'' +
                ", voiceBean=" + voiceBean +
                '}';
    }
}
