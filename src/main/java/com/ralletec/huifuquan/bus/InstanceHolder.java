/*
 * Holds one Otto Bus for the whole process, created when the class loads.
 */
package com.ralletec.huifuquan.bus;

import com.squareup.otto.Bus;

public class InstanceHolder {

    private static final Bus instance = new Bus();

    public static Bus getInstance() {
        return instance;
    }

    private InstanceHolder() {
    }
}
