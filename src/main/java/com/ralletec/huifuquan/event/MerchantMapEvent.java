/*
 * Carries one MerchantMapLoc, passed in at construction and replaceable with setMapLoc.
 */
package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.merchant.MerchantMapLoc;

public class MerchantMapEvent {
    private MerchantMapLoc mapLoc;

    public MerchantMapEvent(MerchantMapLoc mapLoc) {
        this.mapLoc = mapLoc;
    }

    public MerchantMapLoc getMapLoc() {
        return mapLoc;
    }

    public void setMapLoc(MerchantMapLoc mapLoc) {
        this.mapLoc = mapLoc;
    }
}
