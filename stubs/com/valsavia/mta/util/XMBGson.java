package com.valsavia.mta.util;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's SDK Gson holder: one shared {@link Gson} instance.
 */
public class XMBGson {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
