package com.app.aereplace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens without a Context at hand: from the activity in front, else from the Application
 * in a new task. The activity in front is followed from the first use on.
 */
public class ActivityLauncher {
    public static Activity topActivity;
    public static boolean tracking;
    /** The Application whose activities are followed (a new one, as under Robolectric, is followed afresh). */
    public static Application tracked;

    public static synchronized void ensureTracking() {
        if (AppContext.getContext() == null || tracking && AppContext.getContext().getApplicationContext() == tracked) return;
        tracking = true;
        tracked = (Application) AppContext.getContext().getApplicationContext();
        topActivity = null;
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) topActivity = null;
            }
        });
    }

    public static void launch(Intent intent) {
        ensureTracking();
        Context context = topActivity != null && !topActivity.isFinishing() ? topActivity : AppContext.getContext();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Intent intent) {
        launch(intent);
    }

    public static void startIntent(Intent intent) {
        launch(intent);
    }

    public static void start(Class<?> activityClass) {
        launch(new Intent(AppContext.getContext(), activityClass));
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Back to the main screen named by R.string.main_activity, closing the screens above it.
     */
    public static void launchMain() {
        Context context = AppContext.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, ResourceUtils.getString(context, R.string.main_activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launch(intent);
    }
}
