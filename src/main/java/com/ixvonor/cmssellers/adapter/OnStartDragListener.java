/*
 * Callback that asks for dragging of the given RecyclerView holder to begin.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 开始拖拽
 */
public interface OnStartDragListener {

    public void onStartDrag(RecyclerView.ViewHolder holder);

}
