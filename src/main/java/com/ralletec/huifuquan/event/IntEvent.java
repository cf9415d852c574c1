/*
 * Carries one int that is fixed at construction; there is no setter.
 */
package com.ralletec.huifuquan.event;

public class IntEvent {
    private int value;

    public IntEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
