package com.ralletec.huifuquan.bus.event;

/**
 * Posted when a new location was saved; the nearby map re-reads it.
 */
public class LocationRefreshEvent {
}
