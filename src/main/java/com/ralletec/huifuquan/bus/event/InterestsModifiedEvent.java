package com.ralletec.huifuquan.bus.event;

/**
 * Posted after the member's interests were saved.
 */
public class InterestsModifiedEvent {
}
