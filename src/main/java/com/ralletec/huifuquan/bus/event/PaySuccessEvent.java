package com.ralletec.huifuquan.bus.event;

/**
 * Posted when the payment result screen opens after a successful payment.
 */
public class PaySuccessEvent {
}
