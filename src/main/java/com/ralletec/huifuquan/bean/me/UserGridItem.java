package com.ralletec.huifuquan.bean.me;

/**
 * One entry of a grid of the "me" pages: its title and a drawable resource id as icon.
 */
public class UserGridItem {
    private String title;
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
