/*
 * Holds one node of a category tree: id, name, icon and a list of children of the same type, so
 * categories can nest to any depth.
 */
package com.ralletec.huifuquan.bean.home;

import java.util.ArrayList;

/**
 * A shop category (category) with its sub-categories.
 */
public class Category {

    private long id;
    private String name;
    private String icon;
    /**
     * Code that walks the tree recurses into this list. For example, a root with two children that
     * have no children of their own makes three nodes.
     */
    private ArrayList<Category> children;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Category> children) {
        this.children = children;
    }
}
