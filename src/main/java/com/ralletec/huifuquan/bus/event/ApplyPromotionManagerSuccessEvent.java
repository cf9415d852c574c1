package com.ralletec.huifuquan.bus.event;

/**
 * Posted after the member's promotion-manager application went through; the Me page reloads.
 */
public class ApplyPromotionManagerSuccessEvent {
}
