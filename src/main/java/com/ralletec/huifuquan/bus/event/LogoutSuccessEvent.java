package com.ralletec.huifuquan.bus.event;

/**
 * Posted after a logout went through.
 */
public class LogoutSuccessEvent {
}
