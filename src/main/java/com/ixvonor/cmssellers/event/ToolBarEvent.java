/*
 * Event holding the type of the home tab shown and its title.
 */
package com.ixvonor.cmssellers.event;

/**
 * The home tab shown and its title.
 */
public class ToolBarEvent {

    public int type;
    public CharSequence title;
}
