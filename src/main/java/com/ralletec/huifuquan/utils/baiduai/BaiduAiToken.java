/*
 * Holds the token endpoint's JSON answer, with fields named exactly as the service sends them: the
 * access and refresh tokens, scope and lifetime on success, and error and error_description on
 * failure.
 */
package com.ralletec.huifuquan.utils.baiduai;

/**
 * The AI service's OAuth token answer (oauth/2.0/token); the field names are the service's.
 */
public class BaiduAiToken {

    private String access_token;
    /** seconds */
    private long expires_in;
    private String refresh_token;
    private String scope;
    /**
     * Set on failure in place of the token fields.
     */
    private String error;
    private String error_description;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Counted in seconds from issue; nothing here records the issue time, so expiry must be worked
     * out from when the answer arrived.
     */
    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
