/*
 * Drives the template detail screen's make button under Robolectric against a local test server
 * and checks each branch it can take: the storage prompt and zip download, a failed download, the
 * VIP purchase offer, and the reward-switch dialogs with their ad unlock. Each test opens a fresh
 * AEDetailActivity through open(), clicks btn_make, then inspects the latest dialog, toast or
 * started intent. setUp grants the install-time network permissions and mounts external storage
 * with registered space so the download path can run. Tests that change switches write them with
 * Spu and call AdSwitchUtils.reload() before opening a screen.
 */
package com.valsavia.xmb_ae.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.app.aereplace.AppStorage;
import com.app.aereplace.PermissionHelper;
import com.app.server.AppServer;
import com.app.server.TestPayments;
import com.app.server.TestServer;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evtatro.sdk.payment.PayDlgActivity;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.valsavia.xmb_ae.view.AeJobs.served;
import static com.valsavia.xmb_ae.view.AeJobs.waitForStart;
import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AeTemplateMakeTest {
    /**
     * Declared as a JUnit rule, so JUnit applies it around every test method here.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // the normal permissions the system grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // the storage Aria checks and writes its logs to, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100,000 total, free and available blocks for the download directory, so StatFs
        // queries on that path report space.
        ShadowStatFs.registerStats(AppStorage.getDownloadDir(), 100_000, 100_000, 100_000);
    }

    /** J13: "制作同款" on a free template asks for storage, downloads its zip with Aria and opens the make screen. */
    @Test
    public void J13_makeDownloadsTheZipAndOpensTheMakeScreen() throws Exception {
        AEBean photo = served("1_hot", 0);
        // The expected local path is the download directory plus the String.hashCode of the zip
        // URL and ".zip"; the make intent's "zip" extra must equal it.
        File zip = new File(AppStorage.getDownloadDir(), photo.getTemplate_zip().hashCode() + ".zip");
        // half a zip left by a download cut short is fetched again
        byte[] served = Files.readAllBytes(new File(AppServer.DATA_DIR, "ae/1_hot/1_photo/template.zip").toPath());
        // Writes only the first half of the served bytes (length / 2, rounded down), so the later
        // byte-for-byte check proves the partial file was replaced rather than kept.
        Files.write(zip.toPath(), Arrays.copyOf(served, served.length / 2));
        AEDetailActivity detail = open(photo);
        detail.findViewById(R.id.btn_make).performClick();
        // Without storage granted, the click first shows a SweetAlertDialog titled 权限申请; its
        // confirm button leads to the system request that grantStorage answers.
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ask.titleText);
        ask.confirmButton.performClick();
        grantStorage(detail);

        // The make intent is taken through waitForStart because it follows the download rather
        // than the click itself.
        Intent make = waitForStart(detail);
        assertEquals(AEMakeUpActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(zip.getAbsolutePath(), make.getStringExtra("zip"));
        assertEquals(photo.getTemplate_name(), ((AEBean) make.getSerializableExtra("data")).getTemplate_name());
        assertArrayEquals(served, Files.readAllBytes(zip.toPath()));
        // The loading dialog's message is read from its field after the download and must still
        // start with 下载中.
        assertTrue(detail.loadingDialog.messageView.getText().toString().startsWith("下载中"));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());

        // downloaded once, the template opens at once
        detail.findViewById(R.id.btn_make).performClick();
        // The second click shows no permission dialog and needs no wait: the next started intent
        // is read at once and carries the same path.
        assertEquals(zip.getAbsolutePath(), shadowOf(detail).getNextStartedActivity().getStringExtra("zip"));
    }

    /** J13: a download that fails shows "下载失败" and leaves no file behind. */
    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        AEBean photo = served("1_hot", 0);
        // Swaps the file name in the URL for missing.zip so the download fails.
        photo.setTemplate_zip(photo.getTemplate_zip().replace("template.zip", "missing.zip"));
        // Granting PermissionHelper.PERMISSIONS first removes the permission dialog, so the click
        // goes straight to downloading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
        AEDetailActivity detail = open(photo);
        detail.findViewById(R.id.btn_make).performClick();
        await("下载失败", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // An empty download directory means the failed download left no file behind.
        assertEquals(0, AppStorage.getDownloadDir().list().length);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** V11: a VIP template goes to the buy-VIP offer; once the user has paid (billing answers paid only here), it makes. */
    @Test
    public void vipTemplateAsksForVipUntilPaidThenMakes() throws Exception {
        AEDetailActivity detail = open(served("1_hot", 1));
        detail.findViewById(R.id.btn_make).performClick();
        // Read without waiting: the click starts the offer directly, and no dialog is shown before
        // it.
        Intent offer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayDlgActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Called before the pay screen is built, so its OK click meets the paid state.
        TestPayments.pay();
        // Builds the pay screen from the exact offer intent, so it receives the extras the detail
        // screen put there.
        PayDlgActivity pay = Robolectric.buildActivity(PayDlgActivity.class, offer).setup().get();
        pay.tvOK.performClick();
        await("the paid VIP", OrderBeanV2::hasViP);
        detail.findViewById(R.id.btn_make).performClick();
        // Once paid, the same click reaches the storage permission dialog instead of the offer.
        assertEquals("权限申请", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).titleText);
    }

    /** V11 with the reward switch on: a VIP template offers the ad or VIP; with pay off, a free template offers the ad unlock. */
    @Test
    public void rewardSwitchOffersAdOrVipAndFreeUnlock() throws Exception {
        Spu.putBoolean("sws_Jlsp", true);
        // Reloads after writing sws_Jlsp so the screens opened afterwards read the new value.
        AdSwitchUtils.reload();
        AEDetailActivity detail = open(served("1_hot", 1));
        detail.findViewById(R.id.btn_make).performClick();
        // With the switch on, the VIP template shows an appcompat AlertDialog: negative button for
        // the ad, positive for VIP.
        AlertDialog vip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("VIP功能", title(vip));
        assertEquals("看广告免费解锁", vip.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        vip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the positive button runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayDlgActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Sets vs_vip_config to JSON with paySwitch false; the free template opened after the
        // reload shows the unlock dialog, whose positive button reads 放弃.
        Spu.putString("vs_vip_config", "{\"paySwitch\":false}");
        AdSwitchUtils.reload();
        AEDetailActivity free = open(served("1_hot", 0));
        free.findViewById(R.id.btn_make).performClick();
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("免费解锁功能", title(unlock));
        assertEquals("放弃", unlock.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** J14: "看广告免费解锁" goes over the bus to the reward ad and back, which unlocks making for this screen. */
    @Test
    public void J14_watchingTheAdUnlocksTheTemplateForThisScreen() throws Exception {
        Spu.putBoolean("sws_Jlsp", true);
        AdSwitchUtils.reload();
        AEBean free = served("1_hot", 0);
        AEDetailActivity detail = open(free);
        detail.findViewById(R.id.btn_make).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button starts the ad round trip, and idling the looper lets the reward come
        // back before the toast is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("解锁成功！", ShadowToast.getTextOfLatestToast());
        // jlspUnlocked is a field of this activity instance, and it lets this screen pass straight
        // to the permission dialog.
        assertTrue(detail.jlspUnlocked);
        detail.findViewById(R.id.btn_make).performClick();
        assertEquals("权限申请", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).titleText);

        // another screen is locked again
        open(free).findViewById(R.id.btn_make).performClick();
        // A fresh screen opened with the same AEBean shows the AlertDialog again, so the unlock
        // did not carry over through the shared bean.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /**
     * Reads the title from the appcompat layout's alertTitle view, which exists once the dialog is
     * shown.
     */
    static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Passes the bean as the "data" extra and runs setup() (create, start, resume, visible), so
     * the views can be clicked at once.
     */
    static AEDetailActivity open(AEBean template) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AEDetailActivity.class).putExtra("data", template);
        return Robolectric.buildActivity(AEDetailActivity.class, intent).setup().get();
    }

    /** The user allows the storage permissions the screen asked the system for. */
    static void grantStorage(Activity activity) {
        // Idles first so that the permission request posted after the confirm click has been made.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request as an activity started for result, with the
        // requested names in the package manager's extra.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // Drops the same request from the plain started-activity queue so that later reads, such
        // as waitForStart, see the make screen rather than this request.
        shadowOf(activity).getNextStartedActivity();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity.getApplication()).grantPermissions(names);
        // Returns RESULT_OK with an all-zero results array, which is PERMISSION_GRANTED (0) for
        // every requested name.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

}
