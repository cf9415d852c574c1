package com.ralletec.huifuquan.bean.discover;

/**
 * A tab of the discover page (getDiscovery): type 1 rewarding shops, 2 hot shops, 3 experience
 * strategies.
 */
public class DiscoverTab {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
