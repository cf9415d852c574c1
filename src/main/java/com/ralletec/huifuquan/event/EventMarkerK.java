/*
 * An empty type with no data or behavior of its own.
 */
package com.ralletec.huifuquan.event;

public class EventMarkerK {
}
