package com.ralletec.huifuquan.event.bus;

/**
 * Posted when a transfer went through; the screens of the transfer chain close.
 */
public class ReBackEvent {
}
