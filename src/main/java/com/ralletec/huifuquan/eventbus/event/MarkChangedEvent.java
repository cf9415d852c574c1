package com.ralletec.huifuquan.eventbus.event;

/**
 * Posted when the member's points (积分) may have changed, e.g. when the points page closes.
 */
public class MarkChangedEvent {
}
