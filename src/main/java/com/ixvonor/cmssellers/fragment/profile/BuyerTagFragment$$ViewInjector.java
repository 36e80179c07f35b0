/*
 * Binds the tag editor view from the buyer tag layout into the fragment's tagView field, and reset
 * clears that field.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class BuyerTagFragment$$ViewInjector<T extends BuyerTagFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addTagView, "field 'mAddCustomerTagView'");
        // The lookup throws if addTagView is missing from the layout.
        target.tagView = finder.castView(view, R.id.addTagView, "field 'mAddCustomerTagView'");
    }

    @Override
    public void reset(T target) {
        target.tagView = null;
    }
}
