/*
 * Stores one city row for greenDAO: a boxed Long key plus name and pinyin text, read and written
 * only through plain accessors.
 */
package com.ralletec.huifuquan.bean.home;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A hot city shown on the city picker, kept locally (greenDAO); id is the city id.
 */
@Entity
public class HotCity {

    /**
     * The key is a Long, not a long, so it can be null.
     */
    @Id
    private Long id;

    private String name;

    private String pinyin;

    public HotCity(Long id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    /**
     * Leaves every field null, the key included, until the setters fill them in.
     */
    public HotCity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
