/*
 * Event holding the index of the home tab to show.
 */
package com.ixvonor.cmssellers.event;

/**
 * The home tab to show.
 */
public class HomeIndexEvent {

    public int index;

    public HomeIndexEvent(int index) {
        this.index = index;
    }
}
