/*
 * Tracks whether the app is in the foreground by counting started activities through one
 * ActivityLifecycleCallbacks registered on the Application, and forwards every lifecycle event to
 * a single listener. When the count rises from zero it reports onAppForeground. If the app had
 * been in the background longer than intervalSeconds and PermissionChecker allows it, it first
 * reports onReturnToApp. The background start time is recorded when the count falls to zero, and
 * cleared when a return is reported or the main activity is destroyed. getInstance must be called
 * with a non-null Application before setListener, otherwise no callbacks are registered.
 */
package com.app.aereplace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;

public class AppForegroundMonitor {
    /**
     * Receives every forwarded event; when null, the callbacks still update the counters but
     * notify nothing.
     */
    public AppLifecycleListener listener;
    public static AppForegroundMonitor instance;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means no visible
     * activity, and 1 right after an increment means the app just came forward.
     */
    public int startedCount = 0;
    /**
     * Set only on the first getInstance call; later calls ignore their argument.
     */
    public static Application application;
    /**
     * Wall-clock time when the count last fell to zero, or -1 when there is no background period
     * to measure.
     */
    public long backgroundTimeMillis = -1;
    /**
     * Background time in seconds that must be exceeded before onReturnToApp fires; refreshed on
     * each resume.
     */
    public long intervalSeconds = 120;
    public static final String logTag = "\u9b4f\u6ee3\u88fb\u4f0a\u6464\u56af\u5345\u7d18";

    /**
     * Lazily creates the singleton and keeps the Application passed on that first call for the
     * life of the process.
     */
    public static AppForegroundMonitor getInstance(Application app) {
        if (instance == null) {
            instance = new AppForegroundMonitor();
            application = app;
        }
        return instance;
    }

    /**
     * Returns silently if getInstance has not stored an Application yet; otherwise stores the
     * listener and then registers the callbacks.
     */
    public void setListener(AppLifecycleListener listener) {
        if (application == null) {
            return;
        }
        this.listener = listener;
        registerLifecycleCallbacks();
    }

    public void registerLifecycleCallbacks() {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (listener != null) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (listener != null) {
                    listener.onActivityStarted(activity);
                }
                if (Spu.isLogEnabled(logTag)) LogUtils.log(logTag, startedCount + "-->" + activity.getClass().getName());
                // Incrementing before the test means only the transition from zero to one counts
                // as coming back to the foreground.
                startedCount++;
                if (startedCount == 1) {// 首个Activity启动,则可知应用从后台回到前台
                    if (backgroundTimeMillis != -1) {
                        // Integer division truncates to whole seconds: 120999 ms gives 120, which
                        // does not exceed the default 120, so no return is reported; 121000 ms
                        // gives 121 and it is.
                        long backgroundDuration = (System.currentTimeMillis() - backgroundTimeMillis) / 1000;
                        if (PermissionChecker.isGranted(application)) {
                            if (backgroundDuration > intervalSeconds) {
                                // 后台时长超过间隔,则回调回到应用
                                if (listener != null) {
                                    listener.onReturnToApp(application, activity);
                                    // The timestamp is cleared only here, so a short absence
                                    // leaves it set, but the next time the count reaches zero it
                                    // is overwritten anyway.
                                    backgroundTimeMillis = -1;
                                }
                            }
                        }
                        BaseUtils.debugLog(activity.getClass().getSimpleName() + "回到App-->" + backgroundDuration + "/" + intervalSeconds);
                        if (Spu.isLogEnabled(logTag)) LogUtils.log(logTag, activity.getClass().getSimpleName() + "回到App-->" + backgroundDuration + "/" + intervalSeconds);
                    }
                    // Fires on every zero-to-one transition, after onReturnToApp when that one
                    // fires.
                    if (listener != null) {
                        listener.onAppForeground(application, activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (listener != null) {
                    listener.onActivityResumed(activity);
                }
                try {
                    // A value that fails to parse leaves the previous interval in place.
                    intervalSeconds = Integer.parseInt(AdSwitchUtils.Vs.kp_gap_second.value);
                } catch (NumberFormatException e) {
                    if (Spu.isLogEnabled(logTag)) LogUtils.log(logTag, StringUtils.getErrorMessage(e));
                }
                // For example, a configured 10 stays 10 once activated but becomes 120 otherwise;
                // values of 30 or more are kept either way.
                if (intervalSeconds < 30 && !BaseUtils.isActivated(application)) {
                    intervalSeconds = 120;//如果没有激活,最少静默120s;两种判断同时生效
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (listener != null) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (listener != null) {
                    listener.onActivityStopped(activity);
                }
                startedCount--;
                if (Spu.isLogEnabled(logTag)) LogUtils.log(logTag, startedCount + "-->" + activity.getClass().getName());
                // 如果 startedCount 为 0，则表示应用从前台进入后台
                if (startedCount == 0) {
                    BaseUtils.debugLog(activity.getClass().getSimpleName() + "离开App-->/间隔："+intervalSeconds+"秒");
                    if (Spu.isLogEnabled(logTag)) LogUtils.log(logTag, activity.getClass().getSimpleName() + "离开APP-->/间隔："+intervalSeconds+"秒");
                    // Starts the background period that the next zero-to-one start will measure.
                    backgroundTimeMillis = System.currentTimeMillis();// 记录应用进入后台的时间
                    if (listener != null) {
                        listener.onAppBackground(application, activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (listener != null) {
                    listener.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (listener != null) {
                    listener.onActivityDestroyed(activity);
                }
                // Dropping the timestamp when the main activity is destroyed keeps the next start
                // from being treated as a return.
                if (BaseUtils.isMainActivity(activity)) {
                    backgroundTimeMillis = -1;
                }
            }
        });
    }

    public interface AppLifecycleListener {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        void onActivityDestroyed(Activity activity);

        void onAppForeground(Application application, Activity activity);// 应用进入前台
        void onAppBackground(Application application, Activity activity);// 应用进入后台
        void onReturnToApp(Application application, Activity activity);// 回到应用
    }

    /**
     * Gives empty defaults for every callback except onReturnToApp, which this abstract class
     * leaves out, so subclasses must still implement it.
     */
    public abstract static class AppLifecycleAdapter implements AppLifecycleListener {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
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
        }

        @Override
        public void onAppForeground(Application application, Activity activity) {
        }

        @Override
        public void onAppBackground(Application application, Activity activity) {
        }
    }

}
