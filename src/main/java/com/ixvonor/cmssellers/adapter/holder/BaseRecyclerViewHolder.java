/*
 * Abstract row holder that keeps the owning adapter and the item view's context, so subclasses can
 * reach both while binding rows.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter2;

/**
 * 适配器ViewHolder的基类
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseRecyclerViewAdapter2<T> adapter;
    protected Context mContext;

    public BaseRecyclerViewHolder(View itemView, BaseRecyclerViewAdapter2<T> adapter) {
        super(itemView);
        // The context is taken from the item view, so callers do not need to pass one.
        Context context = itemView.getContext();
        mContext = context;
        this.adapter = adapter;
    }
}
