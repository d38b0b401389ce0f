package com.evtatro.sdk.payment;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.app.abjspjjq.activity.SuperLocalVideoActivity;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.app.aereplace.VipConfigHelper;
import com.app.server.TestPayments;
import com.app.server.TestServer;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.PayDlgVO;
import com.lansosdk.videoeditor.LanSongFileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * J21 from the VIP gate of a cached video's export: the offer of R.raw.vip_config's def_vip_index, paid with
     * the Alipay stand-in (unpaid: the cancel outcome), then with the tests' paid answer (the verified order makes
     * the user VIP and the same export runs).
     */
    @Test
    public void J21_buyVipFromTheExportGate() throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), "Pictures/WeiXin");
        TestMedia.video(new File(cache, "v.mp4"), 160, 120, 1);
        SuperLocalVideoActivity list = Robolectric.buildActivity(SuperLocalVideoActivity.class,
                new Intent().putExtra("startType", 2)).setup().get();
        waitFor(() -> list.adapter.getData().size() == 1 && list.rv.findViewHolderForAdapterPosition(0) != null);

        PayDlgActivity offer = exportAndGetOffer(list);
        assertEquals("年度会员", offer.tvTitle.getText().toString());
        assertTrue(offer.tvContent.getText().toString().contains("¥68.00"));
        offer.tvOK.performClick();
        PayDlgVO outcome = outcomeOf(offer);
        assertEquals("支付未完成", outcome.getTitle());
        assertFalse(OrderBeanV2.hasViP());

        TestPayments.pay();
        offer = exportAndGetOffer(list);
        offer.tvOK.performClick();
        assertEquals("支付成功", outcomeOf(offer).getTitle());
        assertEquals("支付宝同步验签成功", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderBeanV2.hasViP() && VipConfigHelper.isVip(list));

        exportRow(list);
        assertNull(shadowOf(list).getNextStartedActivity());
        File[] exported = new File(LanSongFileUtil.getCreateFileDir()).listFiles((d, n) -> n.startsWith("导出_"));
        assertEquals(1, exported.length);
        assertEquals(new File(cache, "v.mp4").length(), exported[0].length());
    }

    public static void exportRow(SuperLocalVideoActivity list) {
        RecyclerView.ViewHolder row = list.rv.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.tv_export).performClick();
    }

    public static PayDlgActivity exportAndGetOffer(SuperLocalVideoActivity list) {
        exportRow(list);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PayDlgActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayDlgActivity.class, intent).setup().get();
    }

    /** The pay window closes on the outcome and opens the result dialog with it. */
    public static PayDlgVO outcomeOf(PayDlgActivity window) throws InterruptedException {
        waitFor(window::isFinishing);
        Intent result = shadowOf(window).getNextStartedActivity();
        return (PayDlgVO) result.getSerializableExtra("paydlgvo");
    }

    /** Lets background work (HTTP, payment task) run and the main looper deliver what it posts. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
