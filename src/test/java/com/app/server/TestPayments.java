package com.app.server;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The paid side of billing, for tests only (the one exception to "billing answers unpaid"): fills the hooks of
 * the PayTask stand-in (Alipay answers 9000 for the order it is given) and of the server stand-in (the
 * verification confirms the order and answers its record, lasting the order's dead_time days).
 */
public final class TestPayments {
    private TestPayments() {
    }

    /** Alipay answers paid and the server confirms the order: the user becomes VIP for the order's days. */
    public static void pay() {
        alipayAnswersPaid();
        AppServer.confirmer = order -> {
            long time = Long.parseLong(order.get("order_time"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Integer.parseInt(order.get("order_id")));
            bean.put("money", Double.parseDouble(order.get("money")));
            bean.put("pay_count", 1);
            bean.put("pay_xmb_trade_no", order.get("out_trade_no"));
            bean.put("order_time", iso(time));
            bean.put("dead_time", iso(time + Long.parseLong(order.get("dead_time")) * 86400000L));
            return new Gson().toJson(Collections.singletonList(bean));
        };
    }

    /** Only Alipay answers paid (9000, result = the order string it was given); the server still answers unpaid. */
    public static void alipayAnswersPaid() {
        PayTask.answerProvider = orderInfo -> {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
            return result;
        };
    }

    /** Back to unpaid (TestServer does this after each test). */
    public static void reset() {
        PayTask.answerProvider = null;
        AppServer.confirmer = null;
    }

    private static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }
}
