package com.ixvonor.cmssellers.adapter;

/**
 * 子单位事件点击
 */
public interface OnRecyclerActionClickListener {
    /**
     * 事件处理
     *
     * @param action
     */
    void onActionClick(int position, int action);
}
