package com.ralletec.huifuquan.bus.event;

/**
 * Posted when the Me tab is tapped (at most once every ten seconds).
 */
public class MeTabClickEvent {
}
