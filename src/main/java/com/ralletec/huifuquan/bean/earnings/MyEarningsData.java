package com.ralletec.huifuquan.bean.earnings;

/**
 * Earnings summary: four short counters, for recommended equity, own equity, agent salesmen and
 * recommended agent salesmen, plus an amount string. Values pass through plain accessors with no
 * range checks, and short caps each counter at 32767.
 */
public class MyEarningsData {

    // 推荐股权
    private short rsr;

    // 我的股权
    private short sr;

    // 代理业务员
    private short agent;

    // 推荐代理业务员
    private short agents;

    /**
     * Kept as text, so the value is shown exactly as given and nothing here rounds it; null until
     * set.
     */
    private String amount;

    @Override
    public String toString() {
        return "MyEarningsData{" +
                "rsr=" + rsr +
                ", sr=" + sr +
                ", agent=" + agent +
                ", agents=" + agents +
                ", amount='" + amount + '\'' +
                '}';
    }

    public short getRsr() {
        return rsr;
    }

    public void setRsr(short rsr) {
        this.rsr = rsr;
    }

    public short getSr() {
        return sr;
    }

    public void setSr(short sr) {
        this.sr = sr;
    }

    public short getAgent() {
        return agent;
    }

    public void setAgent(short agent) {
        this.agent = agent;
    }

    public short getAgents() {
        return agents;
    }

    public void setAgents(short agents) {
        this.agents = agents;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
