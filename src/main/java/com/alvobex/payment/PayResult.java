/*
 * The three known keys are copied out of the raw map once, in the constructor. A null map leaves
 * all three fields null, and so does an absent key.
 */
package com.alvobex.payment;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果：resultStatus、result、memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
