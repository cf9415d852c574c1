package com.ralletec.huifuquan.bus.event;

/**
 * Posted when the stored token can no longer renew the access token; the stored user has been
 * cleared by then.
 */
public class TokenInvalidEvent {
}
