/*
 * Holds a member's profile: names and contact text, a sex code, a birthday as a long, a list of
 * Interest items, a QR code reference and an rcode string. All members are plain fields behind
 * getters and setters; nothing is computed.
 */
package com.ralletec.huifuquan.bean.me;

import java.util.ArrayList;

/**
 * The member's profile (member/personal). birthday is epoch millis; sex 1 is male.
 */
public class Personal {

    private String nickName;
    private String headPortrait;
    private String phone;
    private String email;
    /**
     * sex and birthday are primitives, so they read 0 when never set, the same as an explicit 0.
     */
    private int sex;
    private long birthday;
    private ArrayList<Interest> hobby;
    /** URL of the invite QR code image */
    private String qrCode;
    private String rcode;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public ArrayList<Interest> getHobby() {
        return hobby;
    }

    /**
     * Stores the caller's list reference: later changes to that list show through getHobby, and
     * the value may be null.
     */
    public void setHobby(ArrayList<Interest> hobby) {
        this.hobby = hobby;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
}
