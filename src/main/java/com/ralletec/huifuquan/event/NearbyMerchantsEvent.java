package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.nearby.NearbyMerchant;

import java.util.List;

// nearby merchants data
public class NearbyMerchantsEvent {
    /**
     * The list reference is stored as given, and getMerchants returns that same reference.
     */
    private List<NearbyMerchant> merchants;
    private String label;

    /**
     * The label comes first and the list second; both may be replaced later through their setters.
     */
    public NearbyMerchantsEvent(String label, List<NearbyMerchant> merchants) {
        this.merchants = merchants;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<NearbyMerchant> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<NearbyMerchant> merchants) {
        this.merchants = merchants;
    }
}
