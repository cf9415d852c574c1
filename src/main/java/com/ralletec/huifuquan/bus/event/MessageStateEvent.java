package com.ralletec.huifuquan.bus.event;

/**
 * Posted when the read state of the member's messages changed.
 */
public class MessageStateEvent {
}
