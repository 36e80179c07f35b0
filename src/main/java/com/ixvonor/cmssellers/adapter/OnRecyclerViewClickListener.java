/*
 * Callback that receives the position of a clicked child item.
 */
package com.ixvonor.cmssellers.adapter;

public interface OnRecyclerViewClickListener {
    public void onItemClick(int childPosition);
}
