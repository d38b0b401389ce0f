/*
 * Ties a pay window's lifecycle to its handler and to the PayBusUtils registration. The handler is
 * created and registered in onCreate, told of each resume, pause and stop, and unregistered before
 * the activity is destroyed. processUIMessage decides what each bus message does.
 */
package com.evtatro.sdk.payment;

import android.os.Bundle;
import android.os.Message;

import com.evtatro.sdk.payment.utils.PayBusUtils;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;

/**
 * 支付窗口基类：持有一个 ActivitySafeHandler，并把自己登记为 PayBusUtils 的接收窗口，
 * 支付进度与结果因此在主线程到达 processUIMessage，窗口销毁后不再处理。
 */
public class BaseHandlerACActivity extends BaseAppCompatActivity {
    public ActivitySafeHandler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new ActivitySafeHandler(this);
        PayBusUtils.register(mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super means that later outcomes are kept as pending instead of
        // being sent to this closing window; unregister leaves a newer window's registration
        // alone.
        mHandler.onDestory();
        PayBusUtils.unregister(mHandler);
        super.onDestroy();
    }

    /**
     * Progress texts show as toasts; an outcome closes this window and shows the result dialog.
     */
    public void processUIMessage(Message msg) {
        if (msg.what == PayBusUtils.PAY_STATUS) {
            BaseUtils.showToast(String.valueOf(msg.obj));
        } else if (PayBusUtils.isResult(msg.what)) {
            PayUtils.showResult(this, msg.what, msg.obj);
            // Finishes after starting the result dialog, so the dialog takes this window's place.
            finish();
        }
    }
}
