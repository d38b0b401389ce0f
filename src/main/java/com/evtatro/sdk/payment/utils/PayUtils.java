/*
 * Builds the VIP offer from the VIP config, shows it in PayDlgActivity and, on confirm, starts an
 * Alipay payment. The outcome comes back through PayBusUtils: it goes to the open pay window,
 * which calls showResult, or, when no window is open, it is kept as a pending message that
 * onResume shows. showResult maps each result code to a title and a text.
 */
package com.evtatro.sdk.payment.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.alipay.sdk.pay.PayResult;
import com.alipay.sdk.pay.ZhifubaoMainPay;
import com.app.abjspjjq.activity.VIPZiLiaoActivity;
import com.app.aereplace.DeviceIdUtils;
import com.app.aereplace.LogUtils;
import com.app.aereplace.StringUtils;
import com.evtatro.sdk.payment.BaseHandlerACActivity;
import com.evtatro.sdk.payment.IPayDlgCallback;
import com.evtatro.sdk.payment.PayDlgActivity;
import com.evtatro.sdk.payment.vo.PayDlgVO;
import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 购买VIP入口：提供默认VIP套餐，确认后走支付宝支付，支付结果由支付窗口展示
 */
public class PayUtils {
    public static final String TAG = PayUtils.class.getSimpleName();

    /**
     * Offers the default VIP of the VIP config (remote, stored, then the bundled raw file) in
     * PayDlgActivity; its OK button pays it with Alipay, its cancel button closes the offer.
     */
    public static void gotoBuyViPUI(final Activity act) {
        ViPConfigVO cvo = ViPConfigVO.getAllViPConfig();
        List<ViPConfigVO.ViPItem> vips = cvo == null ? null : cvo.getVips();
        if (vips == null || vips.isEmpty()) {
            BaseUtils.showToast("暂无可开通的VIP");
            return;
        }
        int index = cvo.getDef_vip_index();
        // An out-of-range default index falls back to the first VIP; index 3 with two VIPs picks
        // index 0.
        final ViPConfigVO.ViPItem vip = vips.get(index >= 0 && index < vips.size() ? index : 0);
        // Locale.US keeps the decimal point a dot on any device locale, so the amount sent for
        // payment reads 12.00, not 12,00.
        final String money = String.format(Locale.US, "%.2f", vip.getCurPirce());
        // Trim drops leading and trailing whitespace, such as the newline left at the start when
        // the description is empty.
        String content = String.format(Locale.US, "%s\n¥%s（原价 ¥%.2f），%d天",
                vip.getDescription(), money, vip.getOldPrice(), vip.getVipDays()).trim();
        if (Spu.isLogEnabled(TAG)) LogUtils.log(TAG, "gotoBuyViPUI: " + vip);
        PayDlgActivity.start(act, new PayDlgVO(vip.getName(), content, "支付宝支付", "取消"), new IPayDlgCallback() {
            @Override
            public void sure() {
                // The Alipay order body is the VIP's Alipay remark, or its name when the remark is
                // empty.
                String body = StringUtils.isNotEmpty(vip.getZfbRemark()) ? vip.getZfbRemark() : vip.getName();
                // The order carries the device id and the VIP days as text; money is the same
                // two-decimal string the dialog showed.
                new ZhifubaoMainPay("VIP", null, act, null).newPay(DeviceIdUtils.getDeviceId(),
                        vip.getName(), body, money, String.valueOf(vip.getVipDays()));
            }

            @Override
            public void cancel() {
                // Cancel closes the registered pay window if there is one; with none open, nothing
                // happens.
                BaseHandlerACActivity window = PayBusUtils.getPayWindow();
                if (window != null) {
                    window.finish();
                }
            }

            @Override
            public void neutral() {
            }
        });
    }

    public static void gotoPersonalDataUI(Activity act) {
        BaseUtils.startActivity(act, new Intent(act, VIPZiLiaoActivity.class));
    }

    /**
     * Shows a payment outcome that arrived while no pay window was open.
     */
    public static void onResume(Activity act) {
        // takePending clears the stored outcome, so each outcome is shown at most once.
        Message pending = PayBusUtils.takePending();
        if (pending != null) {
            showResult(act, pending.what, pending.obj);
        }
    }

    /**
     * The outcome of a payment (a PayBusUtils result code and its data) in PayDlgActivity.
     */
    public static void showResult(Activity act, int code, Object data) {
        String title;
        String content;
        if (code == PayBusUtils.VERIFY_OK) {
            title = "支付成功";
            content = "VIP已开通";
        } else if (code == PayBusUtils.PAY_CANCEL) {
            // For a cancel, the data is read as the Alipay result map when it is one; its memo is
            // shown if it is not empty, otherwise a default text.
            String memo = data instanceof Map ? new PayResult((Map<String, String>) data).getMemo() : null;
            title = "支付未完成";
            content = StringUtils.isNotEmpty(memo) ? memo : "支付已取消";
        } else if (code == PayBusUtils.VERIFY_FAIL) {
            title = "支付验证失败";
            // A String passed with a verify failure is shown as it is.
            content = data instanceof String ? (String) data : "未能确认支付结果，如已付款请联系客服";
        } else {
            title = "支付失败";
            // Every other code lands here; NO_ORDER gets its own text, and ORDER_FAIL or any other
            // code gets the network text.
            content = code == PayBusUtils.NO_ORDER ? "未获取到支付订单，请稍后重试" : "生成订单失败，请检查网络后重试";
        }
        // Passed with a null second button text and no callback, so the dialog only informs.
        PayDlgActivity.start(act, new PayDlgVO(title, content, "知道了", null));
    }
}
