package com.ralletec.huifuquan.bean.home;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city the user picked, kept locally (greenDAO). id is the city id, so picking the same city again
 * replaces its row; insertTimeMillis orders the recent list.
 */
@Entity
public class RecentVisitCity {

    private String name;

    private String pinyin;

    @Id
    private Long id;

    private long insertTimeMillis;

    public RecentVisitCity(String name, String pinyin, Long id, long insertTimeMillis) {
        this.name = name;
        this.pinyin = pinyin;
        this.id = id;
        this.insertTimeMillis = insertTimeMillis;
    }

    public RecentVisitCity() {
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getInsertTimeMillis() {
        return this.insertTimeMillis;
    }

    public void setInsertTimeMillis(long insertTimeMillis) {
        this.insertTimeMillis = insertTimeMillis;
    }
}
