package com.ralletec.huifuquan.bean.me;

/**
 * An interest tag (getHobbyList); the profile lists the member's own.
 */
public class Interest {

    private Integer id;
    private String interest;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
