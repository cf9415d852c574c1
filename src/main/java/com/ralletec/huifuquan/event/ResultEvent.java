/*
 * Carries one PayResult2 value, passed in at construction and replaceable with setResult.
 */
package com.ralletec.huifuquan.event;

public class ResultEvent {
    private PayResult2 result;

    public ResultEvent(PayResult2 result) {
        this.result = result;
    }

    public PayResult2 getResult() {
        return result;
    }

    public void setResult(PayResult2 result) {
        this.result = result;
    }

    /**
     * Has three outcomes: SUCCESS, FAILED and CANCEL.
     */
    public enum PayResult2 {
        SUCCESS,

        FAILED,

        CANCEL
    }
}
