package com.ralletec.huifuquan.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in member, kept in the local database (greenDAO table USER) and also read from the
 * login and register answers. access is the short-lived token sent in the access header, token the
 * long-lived one that renews it.
 */
@Entity
public class User {

    @Id(autoincrement = true)
    private Long id;

    private Long userId;

    private String access;

    private String token;

    private String nickName;

    private String headPortrait;

    private String rcode;

    public User(Long id, Long userId, String access, String token, String nickName, String headPortrait, String rcode) {
        this.id = id;
        this.userId = userId;
        this.access = access;
        this.token = token;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
        this.rcode = rcode;
    }

    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAccess() {
        return this.access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return this.headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getRcode() {
        return this.rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
}
