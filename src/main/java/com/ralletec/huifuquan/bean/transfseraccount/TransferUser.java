package com.ralletec.huifuquan.bean.transfseraccount;

import java.io.Serializable;

/**
 * The member a transfer goes to, found by phone (getMemberByPhone): nn nickname, hp avatar URL.
 */
public class TransferUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String nn;
    private String hp;
    private String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
