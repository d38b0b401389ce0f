/*
 * Runs an Alipay payment in two server round trips. First it builds a signed request from the
 * payment fields and fetches an order string from the server. Inside a task passed to
 * CrashApp.runTask it hands that string to the Alipay PayTask. If the phone reports status 9000,
 * it sends Alipay's raw result back to the server for verification. Progress and each outcome are
 * published as numeric codes through PayBusUtils.post, and the activity, tag and app id given to
 * the constructor are shared by every call.
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.app.aereplace.LogUtils;
import com.app.aereplace.LoadingDialog;
import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.valsavia.mta.util.ResultBean;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.mta.util.XMBSign;
import com.evtatro.sdk.payment.utils.PayBusUtils;
import com.evtatro.sdk.payment.utils.Urls;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZhifubaoMainPay {
    public Activity act;
    public PayListener lsn;
    public LoadingDialog mProgressDialog;
    public String pay4whatTag;
    public String alipayAppID;
    public static final String TAG = "ZhifubaoMainPay";

    /**
     * The activity is later passed to PayTask, so it must still be alive when the server answers
     * the first request.
     */
    public ZhifubaoMainPay(String tagWhat4Pay, String alipayAppID, Activity act, PayListener lsn) {
        this.act = act;
        this.lsn = lsn;
        this.pay4whatTag = tagWhat4Pay;
        this.alipayAppID = alipayAppID;
    }

    /**
     * Shortcut that passes null for both diy1 and userId.
     */
    public void newPay(String combinedId, String title, String body, String money, String payDead) {
        newPay(combinedId, title, body, money, payDead, null);
    }

    /**
     * Shortcut that passes null for userId only.
     */
    public void newPay(String combinedId, String title, String body, String money, String payDead, String diy1) {
        newPay(combinedId, title, body, money, payDead, diy1, null);
    }

    /**
     * Codes posted along the way are 2001 for progress text, 2044 when the order request fails,
     * 1102 when no order string comes back, 2002 once Alipay returns, 1401 when verification
     * passes, 1402 when it fails or cannot be reached, and 1403 for any other Alipay status.
     */
    public void newPay(String combinedId, String title, String body, String money, String payDead, String diy1, String userId) {
        String url = Urls.URL_BUILD_ALIAY_ORDER + "?data=";
        HashMap<String, String> maps = new HashMap<>();
        maps.put("title", title);
        maps.put("pay_for_what", pay4whatTag);
        maps.put("pay_for_what_des", body);
        maps.put("money", money);
        // String concatenation turns a null app id into the text "null" rather than leaving the
        // entry null.
        maps.put("id", "" + alipayAppID);
        maps.put("pay_count", "" + 1);
        maps.put("dead_time", payDead);
        maps.put("combined_id", combinedId);
        maps.put("diy1", diy1);
        maps.put("user_id", userId);
        PayBusUtils.post(2001, "开始生成支付订单...");
        if (Spu.isDebugTag(TAG)) {
            LogUtils.debug(TAG, "0." + "开始生成支付订单-->" + maps);
        }
        url = url + XMBSign.buildUrlData(maps);
        if (Spu.isDebugTag(TAG)) {
            LogUtils.debug(TAG, "1." + "服务器生成订单:开始请求链接-->" + url);
        }
        XMBOkHttp.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PayBusUtils.post(2044, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultInfo = XMBSign.deSignByResult4Obj(response);
                // orderInfo is null either when the response cannot be decoded into a ResultBean
                // or when that bean carries no result data.
                final String orderInfo = (resultInfo == null ? null : resultInfo.getResult_data());
                CrashApp.runTask(new Runnable() {
                    @Override
                    public void run() {
                        if (orderInfo == null) {
                            PayBusUtils.post(1102, null);
                        } else {
                            PayBusUtils.post(2001, "开始启动支付宝支付...");
                            // The second argument asks the Alipay SDK to show its own loading
                            // view, and the returned map holds Alipay's status and raw result.
                            Map<String, String> stringMap = new PayTask(act).payV2(orderInfo, true);
                            if (Spu.isDebugTag(TAG)) {
                                LogUtils.debug(TAG, "2." + "手机支付返回信息-->" + stringMap);
                            }
                            PayBusUtils.post(2002, null);
                            PayResult payResult = new PayResult(stringMap);
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            // Status 9000: paid on the phone, now verify the order with the server
                            if (TextUtils.equals(resultStatus, "9000")) {
                                PayBusUtils.post(2001, "开始同步验签...");
                                String syncUrl = Urls.URL_QUERY_ALIPAY_ORDER + "?data=";
                                HashMap<String, String> syncMap = new HashMap<>();
                                // The server verifies the raw "result" string that Alipay gave
                                // back, not the parsed PayResult.
                                syncMap.put("alipay_response", ((String) stringMap.get("result")).toString());
                                syncUrl = syncUrl + XMBSign.buildUrlData(syncMap);
                                if (Spu.isDebugTag(TAG)) {
                                    LogUtils.debug(TAG, "3." + "0." + "同步验签:开始请求链接-->" + syncUrl);
                                }
                                XMBOkHttp.doGet(syncUrl, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        if (Spu.isDebugTag(TAG)) {
                                            LogUtils.info(TAG, "3." + "1." + "同步验签:手机支付成功-网页请求失败-->" + e.toString());
                                        }
                                        // When the verification request cannot be sent, the
                                        // phone-side payment has already succeeded, so 1402
                                        // carries the whole Alipay result map.
                                        PayBusUtils.post(1402, stringMap);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        ResultBean resultInfo = XMBSign.deSignByResult4Obj(response);
                                        if (Spu.isDebugTag(TAG)) {
                                            LogUtils.info(TAG, "3." + "1." + "同步验签:手机支付成功-网页请求成功-->" + resultInfo);
                                        }
                                        // Verification counts as passed only when the decoded
                                        // result_code is exactly 200. Otherwise 1402 carries the
                                        // server's result data, or null.
                                        if (resultInfo == null || resultInfo.getResult_code() != 200) {
                                            BaseUtils.showToast("支付宝同步验签失败");
                                            PayBusUtils.post(1402, resultInfo == null ? null : resultInfo.getResult_data());
                                        } else {
                                            // Orders are recorded through OrderBeanV2 before the
                                            // success toast and the 1401 post, so listeners of
                                            // 1401 already find them stored.
                                            OrderBeanV2.addOrderBeans(resultInfo.getResult_data());
                                            BaseUtils.showToast("支付宝同步验签成功");
                                            PayBusUtils.post(1401, resultInfo.getResult_data());
                                        }
                                    }
                                });
                            } else {
                                if (Spu.isDebugTag(TAG)) {
                                    LogUtils.warn(TAG, "3." + "1." + "支付取消-->" + stringMap);
                                }
                                // Any status other than 9000, including an empty one, skips server
                                // verification and posts the raw Alipay map with 1403.
                                PayBusUtils.post(1403, stringMap);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Callback shape taking an int tag and the parsed PayResult, matching the numeric codes used
     * for payment outcomes.
     */
    public interface PayListener {
        void onPayResult(int tag, PayResult payResult);
    }

}
