package com.ralletec.huifuquan.bus.event;

/**
 * Posted once the trade (withdraw) password has been set.
 */
public class TradePwdStateEvent {
}
