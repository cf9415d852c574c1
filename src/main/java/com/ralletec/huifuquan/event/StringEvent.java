/*
 * Carries one String that is fixed at construction; there is no setter.
 */
package com.ralletec.huifuquan.event;

public class StringEvent {
    private String text;

    public StringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
