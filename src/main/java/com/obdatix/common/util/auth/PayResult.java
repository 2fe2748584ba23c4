package com.obdatix.common.util.auth;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus ("9000" = done) and result, key=value pairs
 * joined by "&" among which result_code ("200" = granted).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    public PayResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (!TextUtils.isEmpty(result)) {
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    resultCode = valueOf(value, removeBrackets);
                }
            }
        }
    }

    private static String valueOf(String pair, boolean removeBrackets) {
        String value = pair.substring(pair.indexOf('=') + 1);
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
