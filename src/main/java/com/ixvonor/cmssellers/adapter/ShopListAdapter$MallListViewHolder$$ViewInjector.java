/*
 * Binds the shop row views of a ShopListAdapter.MallListViewHolder: inject looks up each required
 * view by id in the source and casts it into the matching holder field. It also gives the
 * ll_shop_list row container a debounced click listener that calls chooseMall. reset clears the
 * three view fields again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ShopListAdapter$MallListViewHolder$$ViewInjector<T extends ShopListAdapter.MallListViewHolder> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
        holder.logo = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        holder.nameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
        holder.tagView = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        view = finder.findRequiredView(source, R.id.ll_shop_list, "method 'onChoose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                holder.chooseMall();
            }
        });
    }

    /**
     * Only the view fields are cleared, and the click listener set in inject stays on the
     * container view.
     */
    @Override public void reset(T holder) {
        holder.logo = null;
        holder.nameView = null;
        holder.tagView = null;
    }
}
