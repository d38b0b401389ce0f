// Stand-in for the maker's SDK network helper (com.valsavia.mta.util), speaking to the server stand-in.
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
