/*
 * Groups the replacement items parsed for one AE JSON with counts of each kind. The counts are
 * plain fields kept separate from repItems, so they hold whatever the constructor or a caller last
 * set. AEZipVO.configData adds them into the package-wide totals.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对ae的json的替换json进行解压出来的对象
 */
@Keep
public class AEReplaceVO implements Serializable{
    /**
     * The no-argument constructor keeps this empty list, and every count starts at 0.
     */
    public List<AEReplaceItemVO> repItems = new ArrayList<>();
    public int imgNums = 0;
    public int videoNums = 0;
    public int textNums = 0;
    public int imgOrVideoNums = 0;
    public int total = 0;

    public List<AEReplaceItemVO> getRepItems() {
        return repItems;
    }

    public void setRepItems(List<AEReplaceItemVO> repItems) {
        this.repItems = repItems;
    }

    @Override
    public String toString() {
        return "AEReplaceVO{" +
                "repItems=" + repItems +
                ", imgNums=" + imgNums +
                ", videoNums=" + videoNums +
                ", textNums=" + textNums +
                ", imgOrVideoNums=" + imgOrVideoNums +
                ", total=" + total +
                '}';
    }

    /**
     * Stores the list reference and the counts as given. A null list replaces the default empty
     * one, and the counts are not checked against repItems.size().
     */
    public AEReplaceVO(List<AEReplaceItemVO> repItems, int imgNums, int videoNums, int textNums, int imgOrVideoNums, int total) {
        this.repItems = repItems;
        this.imgNums = imgNums;
        this.videoNums = videoNums;
        this.textNums = textNums;
        this.imgOrVideoNums = imgOrVideoNums;
        this.total = total;
    }

    public AEReplaceVO() {
    }
}
