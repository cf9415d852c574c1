package com.ralletec.huifuquan.bean.transfseraccount;

import java.io.Serializable;

/**
 * The member a transfer goes to, found by phone (getMemberByPhone): id as text (the transfer
 * screens read it back as a String extra), nn nickname, hp avatar URL.
 */
public class TransferUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String nn;
    private String hp;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
