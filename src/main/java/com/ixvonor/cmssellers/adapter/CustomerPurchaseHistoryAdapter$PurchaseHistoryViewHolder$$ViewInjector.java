/*
 * Wires the date, time and order price text views and the nested commodity grid of a purchase
 * history row into the holder by resource ID; reset clears all four fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CustomerPurchaseHistoryAdapter$PurchaseHistoryViewHolder$$ViewInjector<T extends CustomerPurchaseHistoryAdapter.PurchaseHistoryViewHolder>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_year_month_day, "field 'mTvYearMonthDay'");
        holder.dateView = finder.castView(view, R.id.tv_year_month_day, "field 'mTvYearMonthDay'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        holder.timeView = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
        holder.priceView = finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
        // The holder constructor gives this nested RecyclerView a layout manager right after
        // injection, so the layout must contain it.
        view = finder.findRequiredView(source, R.id.rcv_commodity_info, "field 'mRecyclerView'");
        holder.mRecyclerView = finder.castView(view, R.id.rcv_commodity_info, "field 'mRecyclerView'");
    }

    @Override
    public void reset(T holder) {
        holder.dateView = null;
        holder.timeView = null;
        holder.priceView = null;
        holder.mRecyclerView = null;
    }
}
