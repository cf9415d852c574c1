package com.ralletec.huifuquan.bean;

/**
 * The AI service's answer (its own field names): log_id always; result on success; error_code and
 * error_msg on failure.
 */
public class ApiBaiduAiResult<T> {

    private long log_id;

    private T result;

    private int error_code;

    private String error_msg;

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
