package com.ralletec.huifuquan.bean.me;

/**
 * The saved draft of a task's report (task/loadol): title, description and experience text.
 */
public class DraftOfTask {

    private String title;
    private String desc;
    private String exp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }
}
