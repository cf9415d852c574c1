/*
 * Holds no state; the class itself is the only information.
 */
package com.ralletec.huifuquan.event;

public class EventMarkerL {
}
