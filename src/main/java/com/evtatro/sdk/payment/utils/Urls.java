package com.evtatro.sdk.payment.utils;

/**
 * The app's server: the one server setting of the app. Paths without a scheme, here, in
 * R.string.ae_config_url and in ConfigRepository, are resolved against HOST by XMBOkHttp.
 */
public class Urls {
    /**
     * This machine's loopback and the server's port; the server stand-in (stubs/com/app/server/AppServer)
     * listens there by default, and tests point it at the port their own server got.
     */
    public static String HOST = "http://127.0.0.1:8765/";

    // 生成支付宝订单（?data= 订单字段）
    public static final String URL_BUILD_ALIAY_ORDER = "pay/alipay/order";
    // 支付宝同步验签（?data= alipay_response）
    public static final String URL_QUERY_ALIPAY_ORDER = "pay/alipay/query";
    // 账号注销（?data= app_pkg, user_name, user_psk, reason）
    public static final String URL_USER_DESTROY = "user/destroy";
}
