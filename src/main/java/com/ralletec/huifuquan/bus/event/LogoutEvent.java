package com.ralletec.huifuquan.bus.event;

/**
 * Posted after the stored user was cleared (log out, password changed).
 */
public class LogoutEvent {
}
