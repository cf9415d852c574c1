package com.ralletec.huifuquan.bean.me;

/**
 * One entry of the earnings grid: type says which screen it opens, iconRes is a drawable
 * resource id.
 */
public class EarningsGridItem {
    private int type;
    private String title;
    private int iconRes;

    public EarningsGridItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
