package com.app.aereplace;

import android.app.Activity;

import java.util.List;

public class ListLoader {

    /**
     * Hands the list to the callback as a first page, then as the result.
     */
    public static void load(Activity activity, List list, ListHost host, LoadCallback callback) {
        if (callback == null) return;
        callback.onLoad(list, false);
        callback.onResult(list, false);
    }
}
