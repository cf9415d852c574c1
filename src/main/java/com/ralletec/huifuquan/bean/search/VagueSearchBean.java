package com.ralletec.huifuquan.bean.search;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A shop-name suggestion from the server (uid is the shop id as text); a picked one is also kept
 * locally (greenDAO) as search history, ordered by insertTimeMillis.
 */
@Entity
public class VagueSearchBean {

    @Id(autoincrement = true)
    private Long id;

    private String uid;

    private String name;

    private long insertTimeMillis;

    public VagueSearchBean(Long id, String uid, String name, long insertTimeMillis) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.insertTimeMillis = insertTimeMillis;
    }

    public VagueSearchBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getInsertTimeMillis() {
        return this.insertTimeMillis;
    }

    public void setInsertTimeMillis(long insertTimeMillis) {
        this.insertTimeMillis = insertTimeMillis;
    }
}
