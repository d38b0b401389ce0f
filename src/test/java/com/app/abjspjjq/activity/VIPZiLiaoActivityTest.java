/*
 * Checks the VIP info page reached from the fourth home tab after a cold start. The WebView loads
 * a page URL taken from the config served by the local TestServer. The two copy buttons then put
 * the WeChat id and the device id on the clipboard, each confirmed by its own toast.
 */
package com.app.abjspjjq.activity;

import android.content.ClipboardManager;
import android.content.Context;

import com.app.aereplace.AppInfo;
import com.app.aereplace.DeviceIdUtils;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.server.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.app.aereplace.AppFlow.await;
import static com.app.aereplace.AppFlow.click;
import static com.app.aereplace.AppFlow.coldStart;
import static com.app.aereplace.AppFlow.next;
import static com.app.aereplace.AppFlow.tapTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VIPZiLiaoActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * J26: after a cold start, "我的" → VIP item → the VIP page of the served config's vip_ziliao_url; it copies
     * the WeChat id and the machine code.
     */
    @Test
    public void J26_vipInfoPageFromMe() throws Exception {
        MainActivity main = coldStart().get();
        // Waits for the fetched config to be stored before opening the page, because the page URL
        // asserted below comes from it.
        await("config stored", () -> AppInfo.getString("AppConfigVO") != null);
        // Index 3 is the fourth tab, the "我的" page that holds the VIP item.
        tapTab(main, 3);
        click(main.findViewById(R.id.item_vip));
        VIPZiLiaoActivity page = next(VIPZiLiaoActivity.class).get();
        // The expected URL is built from the rule's runtime port, so it matches whatever port the
        // server bound for this run.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/pages/vip_ziliao.html",
                shadowOf(page.webView).getLastLoadedUrl());

        // Both copy buttons write to this same clipboard, so each assertion reads the primary clip
        // right after its own click.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        click(page.btnCopyWeixin);
        assertEquals("wx_example_01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制微信号成功", ShadowToast.getTextOfLatestToast());
        click(page.btnCopyVipCode);
        assertEquals(DeviceIdUtils.getDeviceId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制机器码成功", ShadowToast.getTextOfLatestToast());
    }
}
