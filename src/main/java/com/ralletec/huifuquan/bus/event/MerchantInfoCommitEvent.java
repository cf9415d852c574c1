package com.ralletec.huifuquan.bus.event;

/**
 * Posted when the merchant's onboarding info has been committed: the onboarding screens close.
 */
public class MerchantInfoCommitEvent {
}
