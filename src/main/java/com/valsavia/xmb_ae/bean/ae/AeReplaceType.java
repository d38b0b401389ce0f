/*
 * Holds one replacement choice: the two positions and the type, fixed by the constructor, plus a
 * mediaType and a value that callers set afterwards through the setters.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

@Keep
public class AeReplaceType {
    public int type;
    public int mediaType;
    public String value;
    public int layerVoPosition;
    public int layerMapPosition;

    public int getLayerMapPosition() {
        return layerMapPosition;
    }

    public int getLayerVoPosition() {
        return layerVoPosition;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * layerMapPosition and layerVoPosition have no setters, so they cannot change after
     * construction. mediaType stays 0 and value stays null until set.
     */
    public AeReplaceType(int layerMapPosition, int layerVoPosition, int type) {
        this.layerMapPosition = layerMapPosition;
        this.layerVoPosition = layerVoPosition;
        this.type = type;
    }
}
