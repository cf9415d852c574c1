/*
 * Carries one MerchantCategory that is fixed at construction; there is no setter to replace it.
 */
package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.merchant.MerchantCategory;

public class MerchantCategoryEvent {
    private MerchantCategory category;

    public MerchantCategoryEvent(MerchantCategory category) {
        this.category = category;
    }

    public MerchantCategory getCategory() {
        return category;
    }
}
