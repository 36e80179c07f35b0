/*
 * Binds CustomerTagFragment's two RecyclerViews through ButterKnife. inject finds each required
 * view by id, casts it and assigns it to the fragment's field; reset nulls both fields when the
 * views are released.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CustomerTagFragment$$ViewInjector<T extends CustomerTagFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tagRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_tags, "field 'mRcvTags'"), R.id.rcv_tags, "field 'mRcvTags'");
        target.fixedTagRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_fixed_tag, "field 'mRcvFixedTag'"), R.id.rcv_fixed_tag, "field 'mRcvFixedTag'");
    }

    /**
     * CustomerTagFragment.initViews sets layout managers on both fields without null checks, so
     * inject must have run before it.
     */
    @Override
    public void reset(T target) {
        target.tagRecyclerView = null;
        target.fixedTagRecyclerView = null;
    }

}
