package com.ralletec.huifuquan.bean;

/**
 * The server's answer: code 200 is success, 407 an expired access token; message is the text to
 * show; data is the payload, null when the call carries none.
 */
public class ApiResult<T> {

    private int code;

    private String message;

    private T data;

    @Override
    public String toString() {
        return "ApiResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
