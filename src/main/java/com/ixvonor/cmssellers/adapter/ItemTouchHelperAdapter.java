package com.ixvonor.cmssellers.adapter;

/**
 * Callbacks for dragging a row to a new position and for dismissing a row.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 拖拽的时候回调
     * @param fromPosition 拖拽前的位置
     * @param toPosition  拖拽后的位置
     */
    boolean onItemMove(int fromPosition,int toPosition);

    /**
     * 删除
     * @param position 位置
     */
    void onItemDismiss(int position);

}
