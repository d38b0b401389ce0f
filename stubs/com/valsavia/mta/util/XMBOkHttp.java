// Stand-in for the maker's SDK network helper (com.valsavia.mta.util), speaking to the server stand-in.
package com.valsavia.mta.util;

import com.evtatro.sdk.payment.utils.Urls;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the maker's SDK HTTP helper: real asynchronous GETs with OkHttp. A URL without a scheme
 * (the app's settings: R.string.ae_config_url, Urls, ConfigRepository) is a path on the app's server,
 * {@link Urls#HOST}.
 */
public class XMBOkHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Sends the GET; the callback runs on OkHttp's thread, with the response whatever its status.
     */
    public static void doGet(String url, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.get(Urls.HOST).resolve(url);
        }
        if (httpUrl == null) {
            throw new IllegalArgumentException("not a URL: " + url);
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(callback);
    }
}
