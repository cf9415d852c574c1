package com.ralletec.huifuquan.bean.home;

/**
 * A city of the local city database: name, its pinyin (for sorting and the letter index) and its
 * region id; id -1 marks a letter header in the city list.
 */
public class LocationCity {

    private String name;
    private String pinyin;
    private long id;

    public LocationCity(String name, String pinyin, long id) {
        this.name = name;
        this.pinyin = pinyin;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
