/*
 * Event telling the filter drawer to open or close.
 */
package com.ixvonor.cmssellers.event;

/**
 * Opens or closes the filter drawer.
 */
public class DrawerLayoutEvent {

    public boolean isOpen;
}
