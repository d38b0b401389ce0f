/*
 * Orders Long timestamps in ascending order; compare does not read the layer field. Non-Long
 * elements throw ClassCastException and nulls throw NullPointerException.
 */
package com.lansosdk.box;

import java.util.Comparator;

/**
 * @hide
 */
public final class LayerTimeComparator implements Comparator {
    public LSOBitmapListLayer layer;
    public LayerTimeComparator(LSOBitmapListLayer layer) {
        this.layer = layer;
    }

    @Override
    public final int compare(Object first, Object second) {
        Long firstTime = (Long)first;
        Long secondTime = (Long)second;
        return firstTime.compareTo(secondTime);
    }
}
