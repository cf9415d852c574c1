/*
 * Turns a raw string map from a payment result into three fields: resultStatus, result and memo.
 * The map is read once in the constructor. Later changes go through the setters, not back into the
 * map.
 */
package com.ralletec.huifuquan.bean.pay;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Copies only the three known keys and ignores all others; a missing key leaves its field
     * null.
     */
    public AliPayResult(Map<String, String> rawResult) {
        // A null map gives an object with all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            // TextUtils.equals matches keys exactly, including case, so a key such as
            // "ResultStatus" is not picked up.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "AliPayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
