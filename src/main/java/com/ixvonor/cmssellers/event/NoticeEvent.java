/*
 * Event holding the saved shop notice text.
 */
package com.ixvonor.cmssellers.event;

/**
 * The shop notice as saved.
 */
public class NoticeEvent {

    public String notice;
}
