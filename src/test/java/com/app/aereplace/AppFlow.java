package com.app.aereplace;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vy.SplashUI;
import com.app.abjspjjq.activity.WelcomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: follows the screens the app starts, as the system would, and waits for background work. */
public final class AppFlow {
    private AppFlow() {
    }

    /** The user opens the app: the launcher, the splash (no ad), then MainActivity, which is returned. */
    public static ActivityController<MainActivity> coldStart() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get().isFinishing());
        SplashUI splash = next(SplashUI.class).get();
        ActivityController<MainActivity> main = next(MainActivity.class);
        assertTrue(splash.isFinishing());
        return main;
    }

    /** The user taps bottom tab {@code index} of MainActivity. */
    public static void tapTab(MainActivity main, int index) {
        ViewGroup items = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        items.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The user taps the view, and the main looper runs. ButterKnife's click debouncer stays shut until a main-looper
     * turn; one lost at the end of an earlier test (Robolectric keeps static state, not the looper) is given back first.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, then builds and shows the next activity the app started, which must be {@code cls}. */
    public static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        Intent intent = nextIntent();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the main looper and takes the next intent started as an activity, or null. */
    public static Intent nextIntent() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits up to 10 s (running the main looper) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
