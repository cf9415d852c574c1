package com.ralletec.huifuquan.bean;

import java.util.ArrayList;

/**
 * A page of a list: code and message as in ApiResult, data holds the items of this page and pages
 * the total number of pages.
 */
public class ApiPageResult<T> {

    private int code;

    private String message;

    private ArrayList<T> data;

    private int pages;

    private int total;

    @Override
    public String toString() {
        return "ApiPageResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", pages=" + pages +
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

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
