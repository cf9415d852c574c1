package com.ralletec.huifuquan.bean.me;

/**
 * The recommender a new member names by phone at registration (getPersonal). rcord is the
 * recommender's referral code, sent on with the registration.
 */
public class RecommendPeople {

    private String rcord;
    private String nickName;
    private String phone;

    public String getRcord() {
        return rcord;
    }

    public void setRcord(String rcord) {
        this.rcord = rcord;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
