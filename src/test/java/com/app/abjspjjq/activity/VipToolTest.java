package com.app.abjspjjq.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.vy.SplashUI;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.app.aereplace.VipConfigHelper;
import com.app.server.TestServer;
import com.app.vedit.bean.VideoEditParameterBean;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evtatro.sdk.payment.PayDlgActivity;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.app.abjspjjq.activity.EditFlow.app;
import static com.app.abjspjjq.activity.EditFlow.follow;
import static com.app.abjspjjq.activity.EditFlow.followNext;
import static com.app.abjspjjq.activity.EditFlow.next;
import static com.app.abjspjjq.activity.EditFlow.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08: the export of a VIP tool with the pay switch on (the default) and no VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipToolTest {
    @Rule
    public TestServer server = new TestServer();

    static void rewardSwitch(boolean on) {
        Spu.putBoolean("sws_Jlsp", on);
        AdSwitchUtils.reload();
    }

    /** The home tab's reverse tool (a VIP tool) opened on a picked clip. */
    static VideoEditActivityNew reverseTool(MainActivity main, String src) {
        main.findViewById(R.id.btn_reverse).performClick();
        EditFlow.grantStorage(followNext());
        return VideoEditToolsTest.openWithVideo(src);
    }

    static AlertDialog dialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(message));
        return dialog;
    }

    static void assertBuyVipOpens() {
        assertEquals(PayDlgActivity.class.getName(), next().getComponent().getClassName());
    }

    /** "看广告免费导出": no ad is ready, so the splash shows as CP; back from it, a trial export runs and counts. */
    @Test
    public void J08_vipToolExportsAfterTheAd() throws Exception {
        String src = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM/src.mp4"), 160, 120, 2);
        rewardSwitch(true);
        VideoEditActivityNew editor = reverseTool(Robolectric.buildActivity(MainActivity.class).setup().get(), src);
        editor.mTitleLayout.rightText.performClick();
        dialog("看广告免费体验本次导出").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent cp = next();
        assertTrue(cp.getBooleanExtra("isStartAsCP", false));
        SplashUI splash = follow(cp);
        assertTrue(splash.isFinishing());
        assertEquals(3, VipConfigHelper.getExportResidualTimes());
        shadowOf(editor).receiveResult(cp, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        ExportActivity export = followNext();
        SucExportActivity done = followNext();
        assertTrue(export.isFinishing());
        assertEquals(2, VipConfigHelper.getExportResidualTimes());
        assertEquals(2.0, probe(done.outputPath).vDuration, 0.15);
    }

    /**
     * The gate's other branches on one editor: trials used up (the ad closes onto the "用完" dialog, whose
     * upgrade opens the buy-VIP flow), reward switch off (the buy-VIP flow), overseas (silent), a VIP user
     * (exports, nothing counted); a tool that is not a VIP tool exports at once and counts nothing.
     */
    @Test
    public void gateBranches() throws Exception {
        String src = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM/src.mp4"), 160, 120, 1);
        rewardSwitch(true);
        VipConfigHelper.setExportResidualTimes(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoEditActivityNew editor = reverseTool(main, src);
        editor.mTitleLayout.rightText.performClick();
        dialog("看广告免费体验本次导出");
        editor.rewardVideo.callback.onADClose(); // the user watched the ad to its end
        AlertDialog exhausted = dialog("免费体验导出次数已经用完");
        exhausted.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertBuyVipOpens();

        rewardSwitch(false);
        editor.mTitleLayout.rightText.performClick();
        assertBuyVipOpens();

        Spu.putBoolean("is_overseas", true);
        editor.mTitleLayout.rightText.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        Spu.putBoolean("is_overseas", false);

        main.findViewById(R.id.btn_h_flip).performClick();
        VideoEditActivityNew flip = VideoEditToolsTest.openWithVideo(src);
        assertTrue(new File(VideoEditToolsTest.export(flip)).length() > 0);
        assertEquals(0, VipConfigHelper.getExportResidualTimes());

        EditFlow.becomeDevVip();
        assertTrue(new File(VideoEditToolsTest.export(editor)).length() > 0);
        assertEquals(0, VipConfigHelper.getExportResidualTimes());
    }

    /** A trial export that fails (the clip is gone by then) shows "导出失败" and leaves the trials as they were. */
    @Test
    public void aFailedTrialExportCountsNothing() throws Exception {
        File src = new File(Environment.getExternalStorageDirectory(), "DCIM/src.mp4");
        TestMedia.video(src, 160, 120, 1);
        rewardSwitch(true);
        VideoEditActivityNew editor = reverseTool(Robolectric.buildActivity(MainActivity.class).setup().get(), src.getPath());
        editor.mTitleLayout.rightText.performClick();
        dialog("看广告免费体验本次导出");
        assertTrue(src.delete());
        editor.rewardVideo.callback.onADClose();
        ExportActivity export = followNext();
        EditFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("导出失败", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).titleText);
        assertFalse(export.isFinishing());
        assertEquals(3, VipConfigHelper.getExportResidualTimes());
    }

    /**
     * V9, the legacy editor's own gate for a VIP edit without VIP: pay intercepted (silent), the ad switch Ys2
     * off (the buy-VIP flow), on ("VIP功能": upgrade, or the ad; no ad is ready, so the splash as CP, back to the
     * trial check, which exports).
     */
    @Test
    public void legacyEditorGate() throws Exception {
        String src = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM/src.mp4"), 160, 120, 1);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Spu.putBoolean("sws_Ys2", true);
        AdSwitchUtils.reload();
        VideoEditParameterBean bean = new VideoEditParameterBean();
        bean.setTitle(R.string.video_rawaudio);
        bean.setVIPFunction(true);
        VideoEditActivity editor = VideoEditToolsTest.openLegacyEditor(bean, src);

        Spu.putBoolean("pay_intercepted", true);
        editor.titleBar.rightView.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Spu.putBoolean("pay_intercepted", false);

        editor.titleBar.rightView.performClick();
        dialog("看广告免费体验本次导出").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertBuyVipOpens();
        editor.titleBar.rightView.performClick();
        dialog("看广告免费体验本次导出").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent cp = next();
        SplashUI splash = follow(cp);
        shadowOf(editor).receiveResult(cp, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        assertEquals(ExportActivity.class.getName(), next().getComponent().getClassName());

        Spu.putBoolean("sws_Ys2", false);
        AdSwitchUtils.reload();
        editor.titleBar.rightView.performClick();
        assertBuyVipOpens();
    }
}
