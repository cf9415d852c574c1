package com.ralletec.huifuquan.bus.event;

/**
 * Posted once a bank card is bound or changed; the screens of the bind chain close and the card
 * pages reload.
 */
public class BindBankCardSuccessEvent {
}
