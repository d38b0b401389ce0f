package com.evtatro.sdk.payment.utils;

import android.os.Message;

import com.evtatro.sdk.payment.ActivitySafeHandler;
import com.evtatro.sdk.payment.BaseHandlerACActivity;

/**
 * Carries a payment's progress and outcome (posted by ZhifubaoMainPay from its worker threads) to
 * the open pay window: each post becomes a message of that window's ActivitySafeHandler. An
 * outcome posted while no window is open is kept until PayUtils.onResume shows it.
 */
public class PayBusUtils {
    public static final int PAY_STATUS = 2001;   // 进度文字
    public static final int PAY_RETURNED = 2002; // 支付宝已返回
    public static final int ORDER_FAIL = 2044;   // 生成订单时网络失败
    public static final int NO_ORDER = 1102;     // 服务器未给出订单
    public static final int VERIFY_OK = 1401;    // 同步验签成功，订单已记录
    public static final int VERIFY_FAIL = 1402;  // 验签失败或服务器无法连接
    public static final int PAY_CANCEL = 1403;   // 支付取消或失败

    public static ActivitySafeHandler sHandler;
    public static Message sPending;

    public static synchronized void register(ActivitySafeHandler handler) {
        sHandler = handler;
    }

    /**
     * Only the window that is registered now is removed; a newer one stays.
     */
    public static synchronized void unregister(ActivitySafeHandler handler) {
        if (sHandler == handler) {
            sHandler = null;
        }
    }

    public static synchronized BaseHandlerACActivity getPayWindow() {
        return sHandler == null ? null : sHandler.weakReferenceHandler.get();
    }

    public static synchronized void post(int code, Object data) {
        if (sHandler != null) {
            sHandler.obtainMessage(code, data).sendToTarget();
        } else if (isResult(code)) {
            sPending = Message.obtain(null, code, data);
        }
    }

    /**
     * The outcome that arrived while no pay window was open, or null; it is handed out once.
     */
    public static synchronized Message takePending() {
        Message msg = sPending;
        sPending = null;
        return msg;
    }

    public static boolean isResult(int code) {
        return code == VERIFY_OK || code == VERIFY_FAIL || code == PAY_CANCEL || code == ORDER_FAIL || code == NO_ORDER;
    }
}
