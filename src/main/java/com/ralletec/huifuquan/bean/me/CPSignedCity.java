package com.ralletec.huifuquan.bean.me;

import java.io.Serializable;

/**
 * A city the city partner signed (ca/sc); cityId and roleId are what sc/detail takes. Passed to the
 * detail screen as an extra.
 */
public class CPSignedCity implements Serializable {

    private static final long serialVersionUID = 1L;

    private long cityId;
    private long roleId;
    private String cityName;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
