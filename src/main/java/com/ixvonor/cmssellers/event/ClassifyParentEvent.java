/*
 * Event holding the first-level category's id and name.
 */
package com.ixvonor.cmssellers.event;

/**
 * The first-level category chosen.
 */
public class ClassifyParentEvent {

    public String mParentId;
    public String mFirstClassifyName;
}
