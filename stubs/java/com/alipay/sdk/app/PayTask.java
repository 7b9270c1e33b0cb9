// Stand-in for Alipay's com.alipay.sdk.app.PayTask (not served by any registry here), written
// from DepositActivity's calls: a billing stand-in. payV2 never pays: it answers resultStatus
// "6001" (payment not completed) and the money stays where it was. Only a test's own call to
// setAnswerPaidForTest(true) makes it answer "9000" (paid); the app never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only.
     */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Blocks like the real call, so callers run it off the main thread. result carries the order
     * string that was paid, when it was.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        if (answerPaid) {
            answer.put("resultStatus", "9000");
            answer.put("result", orderInfo);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "支付未完成");
        }
        return answer;
    }
}
