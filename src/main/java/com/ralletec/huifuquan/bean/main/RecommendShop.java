/*
 * Holds a shop's id, name and cover image reference as plain fields with getters and setters;
 * nothing is checked or derived.
 */
package com.ralletec.huifuquan.bean.main;

/**
 * A shop of the home tab's recommended grid (merchant/frs).
 */
public class RecommendShop {

    /**
     * A primitive long, so it reads 0 until set.
     */
    private long id;
    private String name;
    private String coverImage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
