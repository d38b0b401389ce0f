/*
 * Static helpers that pass a list to a load callback. copyAndLoad gives ListLoader a new ArrayList
 * copy, so later changes to the caller's list do not reach the load. The two notify helpers
 * forward the list and the load-more flag to the callback and skip a null callback. emptyLoad does
 * nothing.
 */
package com.app.aereplace;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ListLoadUtils {

    public static void copyAndLoad(ListHost host, Activity activity, List list, LoadCallback loadCallback) {
        ListLoader.load(activity, new ArrayList<>(list), host, loadCallback);
    }

    public static void emptyLoad(ListHost host, Activity activity, List list, boolean isLoadMore, LoadCallback loadCallback) {
    }

    public static void loadAndNotify(ListHost host, Activity activity, List data, List list, boolean isLoadMore, LoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onLoad(list, isLoadMore);
        }
    }

    public static void notifyResult(ListHost host, Activity activity, List data, List list, boolean isLoadMore, LoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onResult(list, isLoadMore);
        }
    }
}
