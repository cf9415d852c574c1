/*
 * Holds the terms of one signed city: the city name, start and end times as long values, the agent
 * role name and a rate kept as text. The class only stores these values and does no date or number
 * handling.
 */
package com.ralletec.huifuquan.bean.me;

/**
 * The contract of a city agent's signed city (sc/detail): signedStartDate and signedEndDate in
 * epoch millis, rate the earnings share as text.
 */
public class CASignedCityDetail {

    private String cityName;
    /**
     * Both dates read 0 when unset, and nothing checks that the end comes after the start.
     */
    private long signedStartDate;
    private long signedEndDate;
    private String agentRoleName;
    /**
     * rate is a String, so any arithmetic on it needs parsing first.
     */
    private String rate;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getSignedStartDate() {
        return signedStartDate;
    }

    public void setSignedStartDate(long signedStartDate) {
        this.signedStartDate = signedStartDate;
    }

    public long getSignedEndDate() {
        return signedEndDate;
    }

    public void setSignedEndDate(long signedEndDate) {
        this.signedEndDate = signedEndDate;
    }

    public String getAgentRoleName() {
        return agentRoleName;
    }

    public void setAgentRoleName(String agentRoleName) {
        this.agentRoleName = agentRoleName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
