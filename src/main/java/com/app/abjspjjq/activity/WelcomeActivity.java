/*
 * When the base welcome screen asks for data, starts two independent steps: an asynchronous
 * request for the app configuration, and SplashUI.preInitGdt. The request call returns at once, so
 * the second step does not wait for the configuration.
 */
package com.app.abjspjjq.activity;

import com.android.vy.SplashUI;
import com.app.abjspjjq.bean.AppConfigVO;
import com.app.aereplace.ResultCallback;
import com.app.aereplace.VipConfigHelper;
import com.app.aereplace.ConfigRepository;
import com.app.aereplace.LogUtils;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends  android.app.ui.WelcomeActivity {
    @Override
    public void loadData() {
        fetchAppConfig();
        SplashUI.preInitGdt(this);
    }

    public final void fetchAppConfig() {
        //加载服务器的配置
        ConfigRepository.load(new ResultCallback<AppConfigVO>() {

            @Override
            public void onFailure(Call request, Exception e) {
                // On failure the error is only logged; nothing is saved and no retry is made here.
                LogUtils.logError(e);
            }

            @Override
            public void onResponse(AppConfigVO response, Call call, Response resp) {
                // A successful response is handed to VipConfigHelper to store, with this activity
                // passed along.
                VipConfigHelper.saveAppConfig(WelcomeActivity.this, response);
            }
        });
    }
}
