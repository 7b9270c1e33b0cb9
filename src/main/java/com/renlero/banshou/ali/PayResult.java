/*
 * Copies only resultStatus out of the payment answer map; a missing key leaves it null.
 */
package com.renlero.banshou.ali;

import java.util.Map;

/**
 * Alipay's payment answer: resultStatus ("9000" is paid).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
