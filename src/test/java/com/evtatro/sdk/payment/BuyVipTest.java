/*
 * Drives VIP buying under Robolectric against TestServer's in-process server. A cached video's
 * export, or PayUtils.gotoBuyViPUI, opens a PayDlgActivity, and each outcome is read back from the
 * result dialog's intent once that window closes. Both tests rely on TestPayments state and on
 * PayTask.answerProvider, which the second test wraps to hold back the answer. The helpers at the
 * end take the list screen and need its row 0 bound.
 */
package com.evtatro.sdk.payment;

import android.content.Intent;
import android.os.Environment;

import com.alipay.sdk.app.PayTask;
import com.app.abjspjjq.activity.SuperLocalVideoActivity;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.app.aereplace.VipConfigHelper;
import com.app.server.TestPayments;
import com.app.server.TestServer;
import com.evtatro.sdk.payment.utils.PayBusUtils;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.PayDlgVO;
import com.lansosdk.videoeditor.LanSongFileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import static com.app.aereplace.AppFlow.await;
import static com.app.aereplace.AppFlow.next;
import static com.app.aereplace.AppFlow.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {
    /**
     * Resets payments and Urls.HOST after each test, so pay() in one test does not reach the next.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * J21 from the VIP gate of a cached video's export: the offer of R.raw.vip_config's def_vip_index, paid with
     * the Alipay stand-in (unpaid: the cancel outcome), then with the tests' paid answer (the verified order makes
     * the user VIP and the same export runs).
     */
    @Test
    public void J21_buyVipFromTheExportGate() throws Exception {
        // TestMedia writes the video into the Pictures/WeiXin folder on external storage, which
        // the list opened with startType 2 shows.
        File cache = new File(Environment.getExternalStorageDirectory(), "Pictures/WeiXin");
        TestMedia.video(new File(cache, "v.mp4"), 160, 120, 1);
        SuperLocalVideoActivity list = Robolectric.buildActivity(SuperLocalVideoActivity.class,
                new Intent().putExtra("startType", 2)).setup().get();
        // exportRow would hit a null holder if row 0 were not bound yet, so await keeps polling
        // until its view holder exists.
        await("listed", () -> list.rv.findViewHolderForAdapterPosition(0) != null);

        PayDlgActivity offer = exportAndGetOffer(list);
        assertEquals("年度会员", offer.tvTitle.getText().toString());
        assertTrue(offer.tvContent.getText().toString().contains("¥68.00"));
        offer.tvOK.performClick();
        PayDlgVO outcome = outcomeOf(offer);
        assertEquals("支付未完成", outcome.getTitle());
        assertFalse(OrderBeanV2.hasViP());

        // From here the server reports payment; the same list screen is reused, and its export
        // gate opens a second pay window.
        TestPayments.pay();
        offer = exportAndGetOffer(list);
        offer.tvOK.performClick();
        assertEquals("支付成功", outcomeOf(offer).getTitle());
        assertEquals("支付宝同步验签成功", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderBeanV2.hasViP() && VipConfigHelper.isVip(list));

        // With VIP the export opens no screen, so nextIntent is null, and a single file prefixed
        // 导出_ appears with the source's byte length.
        exportRow(list);
        assertNull(nextIntent());
        File[] exported = new File(LanSongFileUtil.getCreateFileDir()).listFiles((d, n) -> n.startsWith("导出_"));
        assertEquals(1, exported.length);
        assertEquals(new File(cache, "v.mp4").length(), exported[0].length());
    }

    /**
     * J21's other outcomes: the offer's cancel closes it; no server; Alipay paid but the server does not confirm,
     * arriving after the user left the pay window, so the main screen shows it when it comes back.
     */
    @Test
    public void payFailuresShowTheirOutcome() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PayUtils.gotoBuyViPUI(main.get());
        PayDlgActivity offer = next(PayDlgActivity.class).get();
        offer.tvCancel.performClick();
        assertTrue(offer.isFinishing());

        // down points the host at a port that was just closed, so creating the order fails with
        // the network message; up restores it before the last round.
        server.down();
        PayUtils.gotoBuyViPUI(main.get());
        offer = next(PayDlgActivity.class).get();
        offer.tvOK.performClick();
        PayDlgVO outcome = outcomeOf(offer);
        assertEquals("支付失败", outcome.getTitle());
        assertEquals("生成订单失败，请检查网络后重试", outcome.getContent());
        server.up();

        TestPayments.alipayAnswersPaid();
        CountDownLatch userLeft = new CountDownLatch(1);
        // The saved provider is wrapped so that its answer waits on userLeft, which is released
        // only after the window is destroyed.
        PayTask.AnswerProvider paid = PayTask.answerProvider;
        PayTask.answerProvider = order -> {
            try {
                userLeft.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return paid.answer(order);
        };
        PayUtils.gotoBuyViPUI(main.get());
        ActivityController<PayDlgActivity> window = next(PayDlgActivity.class);
        window.get().tvOK.performClick();
        window.pause().stop().destroy();
        userLeft.countDown();
        // sPending holds the outcome that had no window to show it; pausing and resuming main
        // makes it open the result dialog.
        await("outcome kept", () -> PayBusUtils.sPending != null);
        main.pause().resume();
        outcome = (PayDlgVO) nextIntent().getSerializableExtra("paydlgvo");
        assertEquals("支付验证失败", outcome.getTitle());
        assertEquals("订单未支付", outcome.getContent());
        assertFalse(OrderBeanV2.hasViP());
    }

    /**
     * Callers must first wait until row 0 is bound.
     */
    public static void exportRow(SuperLocalVideoActivity list) {
        list.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_export).performClick();
    }

    /**
     * For a user without VIP the export click opens the pay window, which is returned here.
     */
    public static PayDlgActivity exportAndGetOffer(SuperLocalVideoActivity list) {
        exportRow(list);
        return next(PayDlgActivity.class).get();
    }

    /** The pay window closes on the outcome and opens the result dialog with it. */
    public static PayDlgVO outcomeOf(PayDlgActivity window) throws InterruptedException {
        await("outcome", window::isFinishing);
        return (PayDlgVO) nextIntent().getSerializableExtra("paydlgvo");
    }
}
