/*
 * Event with three lists: tag names to add, groups to delete, and default groups to add.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.bean.customer.CustomerGroup;

import java.util.ArrayList;

/**
 * Tags added by name, groups deleted, and default groups added.
 */
public class TagsEvent {

    public ArrayList<String> addTags;
    public ArrayList<CustomerGroup> deleteTags;
    public ArrayList<CustomerGroup> addDefaultTags;

    /**
     * Stores the three list references as passed; any of them may be null.
     */
    public TagsEvent(ArrayList<String> addTags, ArrayList<CustomerGroup> deleteTags,
                     ArrayList<CustomerGroup> addDefaultTags) {
        this.addTags = addTags;
        this.deleteTags = deleteTags;
        this.addDefaultTags = addDefaultTags;
    }
}
