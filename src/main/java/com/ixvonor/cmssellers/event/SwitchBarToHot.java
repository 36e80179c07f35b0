package com.ixvonor.cmssellers.event;

/**
 * Posted when a commodity on the shelf was saved, before the edit screen closes.
 */
public class SwitchBarToHot {
}
