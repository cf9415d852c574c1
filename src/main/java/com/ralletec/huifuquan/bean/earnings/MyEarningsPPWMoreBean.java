package com.ralletec.huifuquan.bean.earnings;

/**
 * One row of the "more" popup of the earnings screen: its title.
 */
public class MyEarningsPPWMoreBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
