package com.bellalia.developer2020.entity;

import java.util.Map;

/**
 * 支付宝支付结果, read from the map PayTask.payV2 returns. A missing key reads as null.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
