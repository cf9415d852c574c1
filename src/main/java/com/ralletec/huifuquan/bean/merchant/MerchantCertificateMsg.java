/*
 * Holds three image URLs as plain mutable strings: a business license and the front and back of a
 * certificate. Nothing here checks or fills them, so each stays null until its setter runs.
 */
package com.ralletec.huifuquan.bean.merchant;

public class MerchantCertificateMsg {
    private String businessLicenseImageUrl;
    private String certificateFrontImageUrl;
    private String certificateBackImageUrl;

    /**
     * Each field is wrapped in single quotes, so an unset field prints as 'null' rather than being
     * left out.
     */
    @Override
    public String toString() {
        return "MerchantCertificateMsg{" +
                "businessLicenseImageUrl='" + businessLicenseImageUrl + '\'' +
                ", certificateFrontImageUrl='" + certificateFrontImageUrl + '\'' +
                ", certificateBackImageUrl='" + certificateBackImageUrl + '\'' +
                '}';
    }

    public String getBusinessLicenseImageUrl() {
        return businessLicenseImageUrl;
    }

    public void setBusinessLicenseImageUrl(String businessLicenseImageUrl) {
        this.businessLicenseImageUrl = businessLicenseImageUrl;
    }

    public String getCertificateFrontImageUrl() {
        return certificateFrontImageUrl;
    }

    public void setCertificateFrontImageUrl(String certificateFrontImageUrl) {
        this.certificateFrontImageUrl = certificateFrontImageUrl;
    }

    public String getCertificateBackImageUrl() {
        return certificateBackImageUrl;
    }

    public void setCertificateBackImageUrl(String certificateBackImageUrl) {
        this.certificateBackImageUrl = certificateBackImageUrl;
    }
}
