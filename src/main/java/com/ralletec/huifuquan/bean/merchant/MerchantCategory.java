package com.ralletec.huifuquan.bean.merchant;

/**
 * A business category of a shop (merchant/findCategoryList): id as text, as the sub-category call
 * and the shop form send it.
 */
public class MerchantCategory {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
