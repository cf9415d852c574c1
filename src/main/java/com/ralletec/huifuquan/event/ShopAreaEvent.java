/*
 * Carries one ShopArea that is fixed at construction; there is no setter.
 */
package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.merchant.ShopArea;

public class ShopAreaEvent {
    private ShopArea area;

    public ShopAreaEvent(ShopArea area) {
        this.area = area;
    }

    public ShopArea getArea() {
        return area;
    }
}
