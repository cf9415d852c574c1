package com.ralletec.huifuquan.bus.event;

/**
 * Posted after a profile field (avatar, birthday) was saved, so the profile views reload.
 */
public class ModifyMessageEvent {
}
