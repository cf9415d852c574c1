package com.ralletec.huifuquan.bus.event;

/**
 * Posted after a withdrawal went through; the pages showing the balance reload.
 */
public class WithdrawSuccessEvent {
}
