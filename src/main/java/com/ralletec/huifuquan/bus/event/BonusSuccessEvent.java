package com.ralletec.huifuquan.bus.event;

/**
 * Posted after bonus points were given to a reviewer.
 */
public class BonusSuccessEvent {
}
