package com.app.aereplace;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.app.abjspjjq.activity.SuperLocalVideoActivity;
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
        TestMedia.video(new File(cache, "v.mp4"), 160, 120, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, 3);
        View vip = main.findViewById(R.id.item_vip);
        vip.performLongClick();
        vip.performLongClick();
        assertFalse(VipConfigHelper.isVip(main));
        vip.performLongClick();
        assertEquals("VIP~", ShadowToast.getTextOfLatestToast());
        assertTrue(VipConfigHelper.isVip(main) && !OrderBeanV2.hasViP());

        SuperLocalVideoActivity list = Robolectric.buildActivity(SuperLocalVideoActivity.class,
                new Intent().putExtra("startType", 2)).setup().get();
        await("listed", () -> list.rv.findViewHolderForAdapterPosition(0) != null);
        exportRow(list);
        assertNull(nextIntent());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3590));
        assertTrue(VipConfigHelper.isVip(main));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(VipConfigHelper.isVip(main));
        exportAndGetOffer(list);
    }
}
