package com.ralletec.huifuquan.bus.event;

/**
 * Posted after the member's profile (nickname, gender, phone) was changed.
 */
public class UserInfoChangedEvent {
}
