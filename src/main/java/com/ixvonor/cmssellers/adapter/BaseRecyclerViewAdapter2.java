/*
 * Multi-layout adapter base whose header and bottom rows are both the same spacer view. Each is
 * inflated from include_bottom_space_view and wrapped in CommodityAdapter.SpaceViewHolder, leaving
 * content rows and click handling to subclasses.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.cmssellers.R;

/**
 * RecyclerViwe  Multipel layout adapter
 */
public abstract class BaseRecyclerViewAdapter2<T> extends BaseMultipleItemAdapter<T> implements OnRecyclerActionClickListener {

    public BaseRecyclerViewAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        View footView = layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false);
        return new CommodityAdapter.SpaceViewHolder(footView);
    }


    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        View footView = layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false);
        return new CommodityAdapter.SpaceViewHolder(footView);
    }
}
