/*
 * Lets the dialog's caller decide what each of its three buttons does.
 */
package com.evtatro.sdk.payment;

/**
 * 支付对话框按钮回调：PayDlgActivity 的确定、取消、中间按钮各对应一个方法
 */
public interface IPayDlgCallback {
    void sure();

    void cancel();

    void neutral();
}
