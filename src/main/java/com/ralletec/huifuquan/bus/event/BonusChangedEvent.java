package com.ralletec.huifuquan.bus.event;

/**
 * Posted when the member's bonus points changed; the Me page reloads.
 */
public class BonusChangedEvent {
}
