/*
 * Data for the user's own page: strings nn and hp, sex as an int, amount as text, long totals
 * stock, integral, ru, rs and follower, int counters, an isPwd flag and a nested roles list. Every
 * field has a plain getter and setter with no checks, and toString prints all of them.
 */
package com.ralletec.huifuquan.bean.me;

import java.util.ArrayList;

public class MePageBean {

    private String nn;
    private String hp;
    private int sex;
    /**
     * Text, so the amount is shown as received and nothing here rounds it; the totals below are
     * long so that values beyond int range fit.
     */
    private String amount;
    private long stock;
    private long integral;
    private long ru;
    private long rs;
    private long follower;
    private int tasks;
    private int rfr;
    private int tr;
    private int agent;
    private int agents;
    private int rsr;
    /**
     * A raw int flag; this class assigns no meaning to its values.
     */
    private int isPwd;
    /**
     * A list of string lists, so each entry is itself a list of strings; it is null until set, and
     * the getter returns the same reference, so callers can change it in place.
     */
    private ArrayList<ArrayList<String>> roles;

    @Override
    public String toString() {
        return "MePageBean{" +
                "nn='" + nn + '\'' +
                ", hp='" + hp + '\'' +
                ", sex=" + sex +
                ", amount='" + amount + '\'' +
                ", stock=" + stock +
                ", integral=" + integral +
                ", ru=" + ru +
                ", rs=" + rs +
                ", follower=" + follower +
                ", tasks=" + tasks +
                ", rfr=" + rfr +
                ", tr=" + tr +
                ", agent=" + agent +
                ", agents=" + agents +
                ", rsr=" + rsr +
                ", isPwd=" + isPwd +
                ", roles=" + roles +
                '}';
    }

    /**
     * Returns 0 when nothing was set, the same as any int field here.
     */
    public int getIsPwd() {
        return isPwd;
    }

    public void setIsPwd(int isPwd) {
        this.isPwd = isPwd;
    }

    public ArrayList<ArrayList<String>> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<ArrayList<String>> roles) {
        this.roles = roles;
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

    /**
     * The raw int is stored as given; no value is mapped to a label here.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public long getRu() {
        return ru;
    }

    public void setRu(long ru) {
        this.ru = ru;
    }

    public long getRs() {
        return rs;
    }

    public void setRs(long rs) {
        this.rs = rs;
    }

    public long getFollower() {
        return follower;
    }

    public void setFollower(long follower) {
        this.follower = follower;
    }

    /**
     * An int counter, 0 until set; no lower or upper bound is checked.
     */
    public int getTasks() {
        return tasks;
    }

    public void setTasks(int tasks) {
        this.tasks = tasks;
    }

    public int getRfr() {
        return rfr;
    }

    public void setRfr(int rfr) {
        this.rfr = rfr;
    }

    public int getTr() {
        return tr;
    }

    public void setTr(int tr) {
        this.tr = tr;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public int getAgents() {
        return agents;
    }

    public void setAgents(int agents) {
        this.agents = agents;
    }

    /**
     * MyEarningsData keeps the agent, agents and rsr counters as short, while this class keeps
     * them as int, so copying from here to there needs a narrowing cast that wraps any value above
     * 32767.
     */
    public int getRsr() {
        return rsr;
    }

    public void setRsr(int rsr) {
        this.rsr = rsr;
    }
}
