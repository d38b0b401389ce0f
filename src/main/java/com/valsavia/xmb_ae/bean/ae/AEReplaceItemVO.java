/*
 * One replacement slot: a resource id, a type string and an optional path, all stored as plain
 * strings with no checks. The three constructors fill none, two or all three fields.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

/**
 * 替换ae图片视频文字就行的标签项
 */
@Keep
public class AEReplaceItemVO {
    public String resID;

    public String type;

    public String path;


    public String getPath() {
        return path;
    }

    public String getResID() {
        return resID;
    }

    public String getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * resID is printed without quotes, while type and path are quoted.
     */
    @Override
    public String toString() {
        return "AEReplaceItemVO{" +
                "resID=" + resID +
                ", type='" + type + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    public AEReplaceItemVO() {
    }

    /**
     * Leaves path null until setPath is called.
     */
    public AEReplaceItemVO(String resID, String type) {
        this.resID = resID;
        this.type = type;
    }

    public AEReplaceItemVO(String resID, String type, String path) {
        this.resID = resID;
        this.type = type;
        this.path = path;
    }
}
