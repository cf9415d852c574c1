package com.ralletec.huifuquan.event;

/**
 * 浮点事件
 */
public class FloatEvent {
    /**
     * Set in the constructor and replaceable through setValue.
     */
    private float value;
    /**
     * Has no getter or setter, so it stays 0 throughout.
     */
    private long sequence;

    public FloatEvent(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
