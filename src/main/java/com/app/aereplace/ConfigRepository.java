package com.app.aereplace;

import com.app.abjspjjq.bean.AppConfigVO;
import com.valsavia.mta.util.XMBGson;
import com.valsavia.mta.util.XMBOkHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Loads the app config (AppConfigVO) from the app's server.
 */
public class ConfigRepository {
    // 服务器配置地址，相对于 Urls.HOST
    public static final String URL_APP_CONFIG = "app/config";

    /**
     * Calls back onResponse with the parsed config, or onFailure on a network error, an error
     * status or a body that is no AppConfigVO. Both run on the HTTP thread.
     */
    public static void load(final ResultCallback<AppConfigVO> callback) {
        XMBOkHttp.doGet(URL_APP_CONFIG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppConfigVO vo;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    vo = XMBGson.getGson().fromJson(response.body().string(), AppConfigVO.class);
                    if (vo == null) {
                        throw new IOException("empty app config");
                    }
                } catch (Exception e) {
                    callback.onFailure(call, e);
                    return;
                }
                callback.onResponse(vo, call, response);
            }
        });
    }
}
