package com.ixvonor.cmssellers.event;

/**
 * A commodity was put on or taken off the shelf.
 */
public class CommodityShelveEvent {
}
