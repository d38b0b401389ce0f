package com.evtatro.sdk.payment.web;

import com.app.aereplace.ResultCallback;
import com.evtatro.sdk.payment.utils.Urls;
import com.valsavia.mta.util.ResultBean;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.mta.util.XMBSign;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Account requests to the app's server, in XMBSign's ?data= form; answers arrive as ResultBean.
 */
public class PayWebAPI {

    /**
     * 账号注销: result_code 200 = done, otherwise result_data says why. A network failure or an
     * answer that is no ResultBean goes to onFailure.
     */
    public static void userDestroy(final ResultCallback<ResultBean> callback, String appPkg, String userName, String psk, String reason) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("app_pkg", appPkg);
        maps.put("user_name", userName);
        maps.put("user_psk", psk);
        maps.put("reason", reason);
        XMBOkHttp.doGet(Urls.URL_USER_DESTROY + "?data=" + XMBSign.buildUrlData(maps), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean bean = XMBSign.deSignByResult4Obj(response);
                if (bean == null) {
                    callback.onFailure(call, new IOException("no ResultBean in the answer, HTTP " + response.code()));
                } else {
                    callback.onResponse(bean, call, response);
                }
            }
        });
    }
}
