/*
 * Binds the after-sale list fragment's empty-list label, bottom layout and apply button on top of
 * the base fragment's bindings, and routes apply-button taps to finishWithSelection; reset clears
 * the same three references.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment$$ViewInjector;

public class CommodityAfterSaleListFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.commodity.CommodityAfterSaleListFragment>
        extends RecycleRefreshBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings run first so the base fragment's views are in place before these are
        // added.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_list_empty, "field 'mTvListEmpty'");
        target.tvListEmpty = (TextView) finder.castView(view, R.id.tv_list_empty, "field 'mTvListEmpty'");
        target.bottomLayout = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlButton'");
        view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtApply' and method 'onSure'");
        target.btApply = (Button) finder.castView(view, R.id.btn_apply, "field 'mBtApply'");
        // A debouncing listener drops rapid repeat taps, so the selection is not posted and the
        // activity is not finished twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View view) {
                        target.finishWithSelection();
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Only this class's fields are nulled here, after the parent has reset its own.
        target.tvListEmpty = null;
        target.bottomLayout = null;
        target.btApply = null;
    }
}
