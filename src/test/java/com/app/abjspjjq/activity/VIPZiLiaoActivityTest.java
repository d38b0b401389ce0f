package com.app.abjspjjq.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.app.abjspjjq.bean.AppConfigVO;
import com.app.aereplace.ConfigRepository;
import com.app.aereplace.DeviceIdUtils;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.ResultCallback;
import com.app.aereplace.VipConfigHelper;
import com.app.server.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VIPZiLiaoActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /** J26: "我的" → VIP item → the VIP page of the served config's vip_ziliao_url; it copies the WeChat id and the machine code. */
    @Test
    public void J26_vipInfoPageFromMe() throws Exception {
        CompletableFuture<AppConfigVO> served = new CompletableFuture<>();
        ConfigRepository.load(new ResultCallback<AppConfigVO>() {
            @Override
            public void onResponse(AppConfigVO response, Call call, Response resp) {
                served.complete(response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                served.completeExceptionally(e);
            }
        });
        AppConfigVO config = served.get(10, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VipConfigHelper.saveAppConfig(main, config);
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(3).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.item_vip).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        VIPZiLiaoActivity page = Robolectric.buildActivity(VIPZiLiaoActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/pages/vip_ziliao.html",
                shadowOf(page.webView).getLastLoadedUrl());

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        page.btnCopyWeixin.performClick();
        assertEquals("wx_example_01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制微信号成功", ShadowToast.getTextOfLatestToast());
        shadowOf(page.getMainLooper()).idle();
        page.btnCopyVipCode.performClick();
        assertEquals(DeviceIdUtils.getDeviceId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制机器码成功", ShadowToast.getTextOfLatestToast());
        shadowOf(page.getMainLooper()).idle(); // ButterKnife's click debounce is static: let it end here
    }
}
