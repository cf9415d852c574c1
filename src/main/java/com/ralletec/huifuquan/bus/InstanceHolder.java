package com.ralletec.huifuquan.bus;

import com.c.b.b_2;

/**
 * Holds one shared instance, created when the class loads. The private constructor blocks any
 * other instances.
 */
public class InstanceHolder {

    private static final b_2 instance = new b_2();

    public static b_2 getInstance() {
        return instance;
    }

    private InstanceHolder() {
    }
}
