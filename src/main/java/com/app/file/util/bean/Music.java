package com.app.file.util.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A local audio file offered by AudioPickerActivity; returned to the editor in the "audio" extra.
 */
@Keep
public class Music implements Serializable {
    public static final long serialVersionUID = 6195270845831046207L;
    public String name;
    public String path;
    /**
     * 文件大小（字节）
     */
    public long size;

    public Music(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
