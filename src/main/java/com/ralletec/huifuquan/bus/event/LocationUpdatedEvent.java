package com.ralletec.huifuquan.bus.event;

/**
 * Posted by the home tab after each location fix.
 */
public class LocationUpdatedEvent {
}
