/*
 * Collects what was loaded from one AE zip package: its layers keyed by string, the replacement
 * JSON paths, a background flag, an optional audio asset and package-wide replacement counters.
 * configData fills the counters by summing the AEReplaceVO counts of every json-type layer in
 * layerMap. For that reason the layers and their jsonReplace must be set before it runs.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import com.lansosdk.box.LSOAudioAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个压缩包所对应的对象
 */
@Keep
public class AEZipVO implements Serializable {
    /**
     * A HashMap, so iteration follows no insertion order; the summing in configData gives the same
     * totals in any order.
     */
    public Map<String,AELayerVO> layerMap = new HashMap<>();
    //替换的json,处理
    public List<String> jsonPathAry = new ArrayList<>();
    //AE是否有背景
    public boolean hasBgLayer = false;
    //是否有音频
    public LSOAudioAsset audioAsset;
    //替换符的数量
    public int textNums = 0;
    /**
     * Like textNums, these counters start at 0 and change only through configData or direct
     * writes.
     */
    public int imgNums = 0;
    public int videoNums = 0;
    public int imgOrVideoNums = 0;
    public int total = 0;

    public LSOAudioAsset getAudioAsset() {
        return audioAsset;
    }

    public List<String> getJsonPathAry() {
        return jsonPathAry;
    }

    public Map<String, AELayerVO> getLayerMap() {
        return layerMap;
    }

    public boolean isHasBgLayer() {
        return hasBgLayer;
    }

    public void setAudioAsset(LSOAudioAsset audioAsset) {
        this.audioAsset = audioAsset;
    }

    public void setHasBgLayer(boolean hasBgLayer) {
        this.hasBgLayer = hasBgLayer;
    }

    public void setJsonPathAry(List<String> jsonPathAry) {
        this.jsonPathAry = jsonPathAry;
    }

    public void setLayerMap(Map<String, AELayerVO> layerMap) {
        this.layerMap = layerMap;
    }

    /**
     * total is kept but not printed here.
     */
    @Override
    public String toString() {
        return "AEZipVO{" +
                "layerMap=" + layerMap +
                ", jsonPathAry=" + jsonPathAry +
                ", hasBgLayer=" + hasBgLayer +
                ", audioAsset=" + audioAsset +
                ", textNums=" + textNums +
                ", imgNums=" + imgNums +
                ", videoNums=" + videoNums +
                ", imgOrVideoNums=" + imgOrVideoNums +
                '}';
    }

    //计算压缩包内的替换符数量
    public static void configData(AEZipVO aeZipVO){
        Map<String, AELayerVO> configIndexAry = null;
        if(aeZipVO!= null) {
            configIndexAry = aeZipVO.layerMap;
        }
        if(configIndexAry != null && configIndexAry.size() > 0) {
            // Looks up each value by its key; a key mapped to null is skipped by the check below.
            for (String key : configIndexAry.keySet()) {
                AELayerVO aeLayerVO = configIndexAry.get(key);
                if(aeLayerVO!= null &&
                        aeLayerVO.getType()== AELayerVO.LayerType.json){
                    AEReplaceVO replaceVO = aeLayerVO.getJsonReplace();
                    if(replaceVO!= null){
                        aeZipVO.textNums += replaceVO.textNums;
                        aeZipVO.imgNums += replaceVO.imgNums;
                        aeZipVO.videoNums += replaceVO.videoNums;
                        aeZipVO.imgOrVideoNums += replaceVO.imgOrVideoNums;
                        aeZipVO.total += replaceVO.total;
                    }
                }
            }
        }
    }

}
