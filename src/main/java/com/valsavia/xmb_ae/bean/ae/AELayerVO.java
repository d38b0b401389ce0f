/*
 * Describes one layer read from an AE package: its LayerType plus whichever paths and loaded
 * objects that type uses. These can be a background path, a JSON path with its LSOAeDrawable,
 * parsed AEConfigVO and AEReplaceVO, or the mvColor and mvMask paths. getLayerTypeByFileName picks
 * the type from substrings of a resource name. AEZipVO.configData later reads the type and
 * jsonReplace of each layer to total the replacement counts. toString delegates to toS, which
 * prints only the parts that are set.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import com.app.aereplace.StringUtils;
import com.lansosdk.LanSongAe.LSOAeDrawable;

import java.io.Serializable;

/**
 * AE的json实体
 */
@Keep
public class AELayerVO implements Serializable {

    @Keep
    public enum LayerType{
        bg, json, mv, mvColor, mvMask ,unknown
    }

    public LayerType type;

    public String bgPath;

    public String jsonPath;
    public LSOAeDrawable jsonDrawable;
    public AEConfigVO jsonConfig;
    public AEReplaceVO jsonReplace;
    /**
     * Starts at -1, so a layer whose number was never set can be told apart from number 0; toS
     * prints it even while it is still -1.
     */
    public int jsonNO = -1;
    public String mvColorPath;
    public String mvMaskPath;

    //获取图层类型
    public static LayerType getLayerTypeByFileName(String resName) {
        LayerType retType = LayerType.unknown;
        if (StringUtils.contains(resName, "_bg")) {
            retType = LayerType.bg;
        } else if (StringUtils.contains(resName, "_json")) {
            retType = LayerType.json;
        } else if (StringUtils.contains(resName, "_mvColor")) {
            retType = LayerType.mvColor;
        } else if (StringUtils.contains(resName, "_mvMask")) {
            retType = LayerType.mvMask;
        }
        return retType;
    }

    public String getBgPath() {
        return bgPath;
    }

    public AEConfigVO getJsonConfig() {
        return jsonConfig;
    }

    public LSOAeDrawable getJsonDrawable() {
        return jsonDrawable;
    }

    public int getJsonNO() {
        return jsonNO;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public AEReplaceVO getJsonReplace() {
        return jsonReplace;
    }

    public String getMvColorPath() {
        return mvColorPath;
    }

    public String getMvMaskPath() {
        return mvMaskPath;
    }

    public LayerType getType() {
        return type;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setJsonConfig(AEConfigVO jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public void setJsonDrawable(LSOAeDrawable jsonDrawable) {
        this.jsonDrawable = jsonDrawable;
    }

    public void setJsonNO(int jsonNO) {
        this.jsonNO = jsonNO;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setJsonReplace(AEReplaceVO jsonReplace) {
        this.jsonReplace = jsonReplace;
    }

    public void setMvColorPath(String mvColorPath) {
        this.mvColorPath = mvColorPath;
    }

    public void setMvMaskPath(String mvMaskPath) {
        this.mvMaskPath = mvMaskPath;
    }

    public void setType(LayerType type) {
        this.type = type;
    }
    /**
     * Builds the debug text with a comma after every part, so the closing 】 always follows a
     * comma. type and jsonNO are always written; paths are written only when
     * StringUtils.isNotEmpty accepts them, and objects only when they are non-null. For example,
     * type json, jsonPath "a.json" and jsonNO 2 with nothing else set give
     * AELayerVO【type=json,jsonPath=a.json,jsonNO=2,】.
     */
    public String toS(){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("AELayerVO【");
        stringBuffer.append("type=");
        stringBuffer.append(type);
        stringBuffer.append(",");
        if(StringUtils.isNotEmpty(bgPath)) {
            stringBuffer.append("bgPath=");
            stringBuffer.append(bgPath);
            stringBuffer.append(",");
        }
        if(StringUtils.isNotEmpty(jsonPath)) {
            stringBuffer.append("jsonPath=");
            stringBuffer.append(jsonPath);
            stringBuffer.append(",");
        }
        if(jsonDrawable != null) {
            stringBuffer.append("jsonDrawable=");
            // jsonDrawable, jsonConfig and jsonReplace print through their own toString, so the
            // jsonConfig part brings in its fonts and assets text.
            stringBuffer.append(jsonDrawable);
            stringBuffer.append(",");
        }
        if(jsonConfig != null) {
            stringBuffer.append("jsonConfig=");
            stringBuffer.append(jsonConfig);
            stringBuffer.append(",");
        }
        if(jsonReplace != null) {
            stringBuffer.append("jsonReplace=");
            stringBuffer.append(jsonReplace);
            stringBuffer.append(",");
        }

        stringBuffer.append("jsonNO=");
        stringBuffer.append(jsonNO);
        stringBuffer.append(",");

        if(StringUtils.isNotEmpty(mvColorPath)) {
            stringBuffer.append("mvColorPath=");
            stringBuffer.append(mvColorPath);
            stringBuffer.append(",");
        }
        if(StringUtils.isNotEmpty(mvMaskPath)) {
            stringBuffer.append("mvMaskPath=");
            stringBuffer.append(mvMaskPath);
            stringBuffer.append(",");
        }
        stringBuffer.append("】");
        return stringBuffer.toString();
    }

    @Override
    public String toString(){
        return toS();
    }
}
