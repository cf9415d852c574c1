/*
 * Receives a payment order whose JSON key app_pay_url is stored as h5PayUrl.
 */
package com.ralletec.huifuquan.bean.order;

import com.google.gson.annotations.SerializedName;

public class AliOrder {
    /**
     * Gson fills this field from the JSON key app_pay_url, so renaming the field does not change
     * the key it reads.
     */
    @SerializedName(value = "app_pay_url")
    private String h5PayUrl;

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }
}
