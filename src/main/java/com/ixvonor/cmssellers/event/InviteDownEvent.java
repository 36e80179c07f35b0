package com.ixvonor.cmssellers.event;

/**
 * The invite status of the account was stored again.
 */
public class InviteDownEvent {
}
