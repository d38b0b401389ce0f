/*
 * Application start-up: stores a static context, sets up logging, initialises the video-editing
 * library and sets a VM policy. It then registers a listener that launches the splash screen
 * whenever the app returns to the foreground, starts the bus helper, and calls SplashUI.preInitGdt
 * only when the permission check passes.
 */
package com.app.aereplace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.android.vy.JlspBusUtil;
import com.android.vy.SplashUI;
import com.lansosdk.LansongInit;
import com.nil.crash.utils.CrashApp;

public class MyApp extends CrashApp {
    /**
     * Static and assigned in onCreate, so it is null until the application has been created.
     */
    public static Context appContext;
    public JlspBusUtil busUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        initEditor();

        //初始化视频创作
        LansongInit.initLanSo();


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The splash is started from the activity the user came back to.
        AppForegroundMonitor.getInstance(this).setListener(new AppForegroundMonitor.AppLifecycleAdapter() {
            @Override
            public void onReturnToApp(Application app, Activity returnedToActivity) {
                //切出到切进
                SplashUI.start(returnedToActivity, true);
            }
        });
        //开启
        busUtil = new JlspBusUtil();
        busUtil.onAppStart();
        //初始化广点通
        if (PermissionChecker.hasPermission()) {
            SplashUI.preInitGdt(MyApp.this);
        }
    }

    /**
     * Turns logging on, writes it to a file and tags entries "VEdit".
     */
    public final void initEditor() {
        LogUtils.LogConfig logConfig = LogUtils.getConfig();
        logConfig.setEnabled(true);
        logConfig.setWriteFile(true);
        logConfig.setTag("VEdit");
    }

}
