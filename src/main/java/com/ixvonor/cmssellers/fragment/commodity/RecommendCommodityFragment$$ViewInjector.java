/*
 * Binds the recommend-commodity layout's views to the fragment's fields and wires the buy button
 * to the fragment's commitRecommend method. inject runs once per binding, and reset clears the
 * bound fields again.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class RecommendCommodityFragment$$ViewInjector<T extends RecommendCommodityFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
        target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        view = finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'");
        target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'mTvCurrentPrice'");
        view = finder.findRequiredView(source, R.id.tv_original_price, "field 'mTvOriginalPrice'");
        target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'mTvOriginalPrice'");
        view = finder.findRequiredView(source, R.id.add_sub_view, "field 'mAddSubView'");
        target.addSubView = finder.castView(view, R.id.add_sub_view, "field 'mAddSubView'");
        view = finder.findRequiredView(source, R.id.tv_order_max_num, "field 'mTvOrderMaxNum'");
        target.tvOrderMaxNum = finder.castView(view, R.id.tv_order_max_num, "field 'mTvOrderMaxNum'");
        view = finder.findRequiredView(source, R.id.ll_specs, "field 'mLlSpec'");
        target.llSpec = finder.castView(view, R.id.ll_specs, "field 'mLlSpec'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
        view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
        target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
        view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        target.tvCommodityName = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        // tv_detail_buy is not stored in a field; only its click listener is set.
        // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself,
        // so a quick double tap leads to one commitRecommend call.
        view = finder.findRequiredView(source, R.id.tv_detail_buy, "method 'commitRecommend'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.commitRecommend();
                }
            });
    }

    /**
     * Nulls the nine bound fields so the target no longer references the views. The click listener
     * set in inject stays on the button view.
     */
    @Override public void reset(T target) {
        target.ivPicture = null;
        target.tvCurrentPrice = null;
        target.tvOriginalPrice = null;
        target.addSubView = null;
        target.tvOrderMaxNum = null;
        target.llSpec = null;
        target.tvInfo = null;
        target.tvOrderPrice = null;
        target.tvCommodityName = null;
    }
}
