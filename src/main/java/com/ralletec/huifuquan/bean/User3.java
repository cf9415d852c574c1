/*
 * Holds the fields of a third-party login answer; each one matches a field of User, except the
 * local row id, which User's database table assigns itself when the row is saved.
 */
package com.ralletec.huifuquan.bean;

/**
 * The member as the third-party login (sns/login) answers it; LoginActivity copies it into a User.
 */
public class User3 {

    /**
     * userId is a boxed Long, so a missing value stays null rather than 0, and User.userId is also
     * a Long, so the null carries over when copied.
     */
    private Long userId;
    private String access;
    private String token;
    private String nickName;
    private String headPortrait;
    private String rcode;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
}
