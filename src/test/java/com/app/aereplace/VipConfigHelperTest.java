/*
 * Tests VipConfigHelper: a developer VIP unlocked by long presses that expires on Robolectric's
 * clock and gates export, the order in which the offered VIP, the pay switch and the app config
 * are looked up, the trial export counter, and the clear switches. Stored values go through Spu
 * and AppInfo, and AdSwitchUtils.reload makes freshly stored Spu values take effect. The tests
 * share that persisted state and the moved clock.
 */
package com.app.aereplace;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.app.abjspjjq.activity.SuperLocalVideoActivity;
import com.app.abjspjjq.bean.AppConfigVO;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.PayDlgVO;
import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.google.gson.Gson;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.evtatro.sdk.payment.BuyVipTest.exportAndGetOffer;
import static com.evtatro.sdk.payment.BuyVipTest.exportRow;
import static com.app.aereplace.AppFlow.await;
import static com.app.aereplace.AppFlow.nextIntent;
import static com.app.aereplace.AppFlow.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// ThumbnailCache instrumented: its clock is Robolectric's, which the test moves on
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.app.aereplace.ThumbnailCache")
public class VipConfigHelperTest {

    /** V1/V2: three long presses on "我的"'s VIP item make a developer VIP for 3600 s, which the export gate honours. */
    @Test
    public void devVipFromThreeLongPressesLastsAnHour() throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), "Pictures/WeiXin");
        // A one-second 160×120 clip is written to this folder so that the list opened below can
        // show a row to export.
        TestMedia.video(new File(cache, "v.mp4"), 160, 120, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, 3);
        View vip = main.findViewById(R.id.item_vip);
        vip.performLongClick();
        vip.performLongClick();
        // After two presses VIP is still off; it takes the third.
        assertFalse(VipConfigHelper.isVip(main));
        vip.performLongClick();
        assertEquals("VIP~", ShadowToast.getTextOfLatestToast());
        // The developer VIP is separate from a paid one: OrderBeanV2.hasViP stays false.
        assertTrue(VipConfigHelper.isVip(main) && !OrderBeanV2.hasViP());

        SuperLocalVideoActivity list = Robolectric.buildActivity(SuperLocalVideoActivity.class,
                new Intent().putExtra("startType", 2)).setup().get();
        // The rows are listed off the main thread, so await polls for row 0 while running the
        // looper.
        await("listed", () -> list.rv.findViewHolderForAdapterPosition(0) != null);
        exportRow(list);
        // While VIP, exporting starts no screen, so no purchase offer appears.
        assertNull(nextIntent());
        // 3590 s is still inside the 3600 s window; the next 20 s bring it to 3610 s, past the
        // end.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3590));
        assertTrue(VipConfigHelper.isVip(main));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(VipConfigHelper.isVip(main));
        exportAndGetOffer(list);
    }

    /**
     * V3/V4: the offered VIP, the pay switch and the app config come from the remote VIP config, else the stored
     * one, else R.raw.vip_config; the app config from the VIP config's own, else the stored served one, else
     * defaults. The served config's paySwitch is not the pay switch.
     */
    @Test
    public void configSourcesInOrder() {
        // With nothing stored yet, the values come from R.raw.vip_config: this VIP title, pay
        // switch on and 3 trial exports.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("年度会员", offeredVip(main));
        assertTrue(VipConfigHelper.getAppConfig(main).isPaySwitch());
        assertEquals(3, VipConfigHelper.getAppConfig(main).getTrial_count());

        AppConfigVO served = new AppConfigVO();
        served.trial_count = 5;
        served.paySwitch = false;
        // The served config supplies trial_count 5, but the pay switch below stays on despite its
        // paySwitch being false.
        VipConfigHelper.saveAppConfig(main, served);
        assertEquals(5, VipConfigHelper.getAppConfig(main).getTrial_count());
        assertTrue(VipConfigHelper.getAppConfig(main).isPaySwitch());

        // The stored VIP config wins next: def_vip_index 1 offers the second entry, its appConfig
        // overrides trial_count with 7, and its paySwitch turns the pay switch off.
        AppInfo.saveObject(ViPConfigVO.Cache_KEY, new Gson().fromJson("{paySwitch:false,def_vip_index:1,vips:[{name:'月'},"
                + "{name:'季度会员',curPirce:30,vipDays:92}],appConfig:{trial_count:7}}", ViPConfigVO.class));
        assertEquals("季度会员", offeredVip(main));
        assertEquals(7, VipConfigHelper.getAppConfig(main).getTrial_count());
        assertFalse(VipConfigHelper.getAppConfig(main).isPaySwitch());

        // The remote value takes effect only after reload. It has one VIP and no appConfig, so the
        // trial count falls back to the served 5, and the pay switch reads true again.
        Spu.putString("vs_vip_config", "{vips:[{name:'周会员',curPirce:3,vipDays:7}]}");
        AdSwitchUtils.reload();
        assertEquals("周会员", offeredVip(main));
        assertEquals(5, VipConfigHelper.getAppConfig(main).getTrial_count());
        assertTrue(VipConfigHelper.getAppConfig(main).isPaySwitch());
    }

    private static String offeredVip(MainActivity main) {
        // The purchase screen's intent carries a PayDlgVO whose title names the VIP offered. If no
        // screen started, nextIntent returns null and this line throws.
        PayUtils.gotoBuyViPUI(main);
        return ((PayDlgVO) nextIntent().getSerializableExtra("paydlgvo")).getTitle();
    }

    /** V5: the trial exports start at the config's trial_count, then count down on their own, below zero too. */
    @Test
    public void trialExportsCountDownFromTheConfig() {
        AppConfigVO config = new AppConfigVO();
        config.trial_count = 1;
        VipConfigHelper.saveAppConfig(AppContext.getContext(), config);
        assertEquals(1, VipConfigHelper.getExportResidualTimes());
        // Trace: 1 is stored; one reduction leaves 0.
        VipConfigHelper.reduceExportResidualTimes();
        config.trial_count = 9;
        VipConfigHelper.saveAppConfig(AppContext.getContext(), config);
        // Saving trial_count 9 again does not reset the counter, which stays at 0.
        assertEquals(0, VipConfigHelper.getExportResidualTimes());
        VipConfigHelper.reduceExportResidualTimes();
        // The counter has no floor: reducing from 0 gives -1.
        assertEquals(-1, VipConfigHelper.getExportResidualTimes());
    }

    /** V15: a clear switch of the config holds only with its remote switch (C2 WeChat, C3 Douyin, C4 QQ, C5 Taobao). */
    @Test
    public void clearSwitchesNeedTheirRemoteSwitch() {
        // All four clear switches are set true in the config itself.
        AppConfigVO config = new Gson().fromJson("{clearSwitchDouyin:true,clearSwitchWechat:true,clearSwitchQQ:true,"
                + "clearSwitchTaobao:true}", AppConfigVO.class);
        // Without any remote switch none of them holds.
        assertFalse(config.isWeixinSwitch() || config.isDouyinSwitch() || config.isClearSwitchQQ() || config.isClearSwitchTaobao());
        // Turning on sws_C2 and sws_C4 enables only isWeixinSwitch and isClearSwitchQQ once
        // reloaded.
        Spu.putBoolean("sws_C2", true);
        Spu.putBoolean("sws_C4", true);
        AdSwitchUtils.reload();
        assertTrue(config.isWeixinSwitch() && config.isClearSwitchQQ());
        assertFalse(config.isDouyinSwitch() || config.isClearSwitchTaobao());
        // sws_C3 and sws_C5 then enable the remaining two.
        Spu.putBoolean("sws_C3", true);
        Spu.putBoolean("sws_C5", true);
        AdSwitchUtils.reload();
        assertTrue(config.isDouyinSwitch() && config.isClearSwitchTaobao());
    }
}
