package com.android.vy;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.android.vy.csj.CsjSplashAd;
import com.android.vy.gdt.GdtSplashAd;
import com.app.abjspjjq.activity.WelcomeActivity;
import com.app.aereplace.MainActivity;
import com.app.server.TestServer;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.view.AEDetailActivity;
import com.valsavia.xmb_ae.view.AeJobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.app.aereplace.AppFlow.next;
import static com.app.aereplace.AppFlow.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashUITest {
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void adNetworksOn() {
        // As the remote switch table turns them on: both ad networks (Csj with its "##" ids, Qq with the app's
        // built-in ones) and the reward-ad switch; the user has granted storage, which the Qq network needs.
        Spu.putBoolean("ads_Csj", true);
        Spu.putBoolean("ads_Qq", true);
        Spu.putString("csj_id", "5000000##0##0##0##887000000");
        Spu.putBoolean("sws_Jlsp", true);
        AdSwitchUtils.reload();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * J28: with the ad networks on every stand-in answers "no ad" and each path goes on: the splash (Csj, then
     * Gdt as reserve) to MainActivity, the splash started as CP (no reward ad), with or without auto_finish, back
     * to its caller, and the template's reward ad over the bus (JlspBusUtil, Gdt reward video) back to
     * AEDetailActivity.onJLSPFinish.
     */
    @Test
    public void J28_withTheAdNetworksOnEachPathGoesOnWithoutAd() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        SplashUI splash = next(SplashUI.class).get();
        assertTrue(splash.mainSplashAd instanceof CsjSplashAd);
        assertTrue(splash.resSplashAd instanceof GdtSplashAd);
        MainActivity main = next(MainActivity.class).get();
        assertTrue(splash.isFinishing());

        SplashUI.startAsCP(main, true);
        assertEquals(SplashUI.START_AS_CP_REQUEST_CODE, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertTrue(next(SplashUI.class).get().isFinishing());
        assertNull(nextIntent());
        SplashUI.startAsCP(main, false);
        assertTrue(next(SplashUI.class).get().isFinishing());
        assertNull(nextIntent());

        AEDetailActivity detail = Robolectric.buildActivity(AEDetailActivity.class,
                new Intent(app, AEDetailActivity.class).putExtra("data", AeJobs.served("1_hot", 0))).setup().get();
        detail.findViewById(R.id.btn_make).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.jlspUnlocked);
        assertEquals("解锁成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Back and Home are swallowed while the splash waits for its ad; it goes on once the ad answers. */
    @Test
    public void splashSwallowsBackAndHomeWhileWaiting() {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).create().get();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Gdt alone: without the storage grant, with too few ids or with a short splash id the splash goes straight on. */
    @Test
    public void gdtSplashWithoutPermissionOrValidIdsGoesOnToMain() {
        Spu.putBoolean("ads_Csj", false);
        AdSwitchUtils.reload();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertSplashGoesOnToMain();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String ids : new String[]{"1000000000", "1000000000##0##0##0##100000"}) {
            Spu.putString("qq_id", ids);
            assertSplashGoesOnToMain();
        }
    }

    private void assertSplashGoesOnToMain() {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        assertTrue(splash.mainSplashAd instanceof GdtSplashAd);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
