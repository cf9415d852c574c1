package com.ralletec.huifuquan.bean.me;

import java.io.Serializable;

/**
 * A task the member received (task/gpl): trid the task record the draft calls take, deadline in
 * epoch millis. Passed to the draft editor as an extra.
 */
public class MyTask implements Serializable {

    private static final long serialVersionUID = 1L;

    private String trid;
    private String shopName;
    private String shopAddress;
    private long deadline;

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
