/*
 * Event with one flag that enables or disables confirming a specification.
 */
package com.ixvonor.cmssellers.event;

/**
 * Whether the specification is filled in enough to be confirmed.
 */
public class FillSpecEvent {

    public boolean isCanClick;

    public FillSpecEvent(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }
}
