/*
 * Event holding the id of the picked category.
 */
package com.ixvonor.cmssellers.event;

/**
 * A category picked.
 */
public class CategoryEvent {

    public String categoryId;
}
