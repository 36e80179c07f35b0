/*
 * Event holding the count of unread system messages.
 */
package com.ixvonor.cmssellers.event;

/**
 * The number of unread system messages.
 */
public class SystemMessageEvent {

    public int msgCount;
}
