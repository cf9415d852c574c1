/*
 * Holds one status reply as five plain fields with getters and setters that store and return
 * values as given; status stays a raw String, so callers match it against the four names
 * themselves.
 */
package com.ralletec.huifuquan.bean.merchant;

/**
 * The member's merchant status (merchant/getStatus): UNAUDITED, AUDITING, AUDIT_PASSED or
 * AUDIT_NOT_PASSED; role 1 owner, 2 assistant.
 */
public class MerchantStatus {

    private String status;
    private String auditMessage;
    /**
     * An int that reads 0 until set, a value that is neither owner (1) nor assistant (2).
     */
    private int role;
    private String shopId;
    private String merchantName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
