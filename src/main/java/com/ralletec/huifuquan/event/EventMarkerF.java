/*
 * Has no members; only its type identifies it.
 */
package com.ralletec.huifuquan.event;

public class EventMarkerF {
}
