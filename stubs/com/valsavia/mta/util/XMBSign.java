// Stand-in for the maker's SDK network helper (com.valsavia.mta.util), speaking to the server stand-in.
package com.valsavia.mta.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Response;

/**
 * Stand-in for the maker's SDK request/answer coder. It speaks the encoding of the app's server
 * stand-in (stubs/com/app/server/AppServer): the {@code ?data=} parameter is the URL-safe Base64 of the
 * request map as JSON, and an answer body is the URL-safe Base64 of a {@link ResultBean} as JSON.
 */
public class XMBSign {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * The value of the {@code ?data=} parameter for these fields; null values are left out.
     */
    public static String buildUrlData(Map<String, String> data) {
        String json = XMBGson.getGson().toJson(data);
        return Base64.encodeToString(json.getBytes(UTF_8), FLAGS);
    }

    /**
     * Decodes the answer body; null when there is no body or it is not an encoded ResultBean.
     */
    public static ResultBean deSignByResult4Obj(Response response) throws IOException {
        if (response == null || response.body() == null) {
            return null;
        }
        String body = response.body().string().trim();
        try {
            String json = new String(Base64.decode(body, FLAGS), UTF_8);
            return XMBGson.getGson().fromJson(json, ResultBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
