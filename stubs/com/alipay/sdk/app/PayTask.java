// Stand-in for Alipay's PayTask (billing is not stood in): payV2 answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * A hook that only test code fills: when set, payV2 hands back its answer. Empty in the app, so
     * every payment stays unpaid.
     */
    public static AnswerProvider answerProvider;

    public interface AnswerProvider {
        Map<String, String> answer(String orderInfo);
    }

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the real call; answers 6001 (the user left the payment) unless a test filled the hook. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        AnswerProvider provider = answerProvider;
        if (provider != null) {
            return provider.answer(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
