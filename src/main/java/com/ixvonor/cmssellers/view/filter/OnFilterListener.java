/*
 * Callback that receives the id and the name of a chosen filter.
 */
package com.ixvonor.cmssellers.view.filter;

public interface OnFilterListener {
    void onFilterSelected(String id, String name);
}
