/*
 * Holds one recommended shop's id, name, cover image reference, phone and audit status as plain
 * fields with accessors.
 */
package com.ralletec.huifuquan.bean.me;

/**
 * A shop the member recommended (rec/gsl and the other recommended-shop lists): auditStatus 0
 * waiting for details, 1 under review, 2 passed, 3 refused.
 */
public class RecommendShop {

    private long id;
    private String name;
    private String coverImage;
    private String phone;
    /**
     * auditStatus is a bare int with no range check; it reads 0 when never set, the same as an
     * explicit 0.
     */
    private int auditStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
