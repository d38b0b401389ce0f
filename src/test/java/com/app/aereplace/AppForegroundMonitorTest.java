package com.app.aereplace;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.android.vy.SplashUI;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static com.app.aereplace.AppFlow.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The monitor's System.currentTimeMillis() follows Robolectric's clock once the class is instrumented.
@Config(instrumentedPackages = "com.app.aereplace.AppForegroundMonitor")
public class AppForegroundMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Robolectric keeps static state from test to test while each test gets a new MyApp: the monitor
        // singleton still watches the first test's Application, so watch this one with MyApp's listener.
        if (AppForegroundMonitor.application != app) {
            AppForegroundMonitor.AppLifecycleListener listener = AppForegroundMonitor.instance.listener;
            AppForegroundMonitor.instance = null;
            AppForegroundMonitor.getInstance(app).setListener(listener);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        nextIntent();
    }

    /** J02: after more than the interval away the splash shows again and closes back to the screen left. */
    @Test
    public void J02_backAfterTheIntervalShowsTheSplashThatClosesBackToTheScreen() {
        grantStorage();
        assertNull(awayFor(120));
        Intent intent = awayFor(121);
        assertEquals(SplashUI.class.getName(), intent.getComponent().getClassName());
        SplashUI splash = Robolectric.buildActivity(SplashUI.class, intent).setup().get();
        assertTrue(splash.getIntent().getBooleanExtra("auto_finish", false));
        assertTrue(splash.isFinishing());
        assertNull(nextIntent());
        assertFalse(main.get().isFinishing());
    }

    /**
     * The interval is kp_gap_second, raised to 120 s below 30 (never activated); without the storage grant no
     * splash; once the main screen is closed, opening the app again is a cold start, not a return.
     */
    @Test
    public void intervalFloorPermissionAndClosedMain() {
        assertNull(awayFor(500));
        grantStorage();
        setGap("60");
        assertNotNull(awayFor(61));
        setGap("10");
        assertNull(awayFor(60));
        assertNotNull(awayFor(121));

        main.pause().stop().destroy();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(500));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(nextIntent());
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** As a test turns a value on: stored, then read again as at the app's start; the next resume takes it. */
    private void setGap(String seconds) {
        Spu.putString("vs_kp_gap_second", seconds);
        AdSwitchUtils.reload();
        main.pause().resume();
    }

    /** The user leaves the app for the given seconds and comes back; the screen then started, if any. */
    private Intent awayFor(int seconds) {
        main.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        main.restart().resume();
        return nextIntent();
    }
}
