/*
 * Binds the RecyclerView of ChooseAdministrativeAreaAddressFragment through ButterKnife's Finder,
 * failing with the field description if the rv_address view is missing or has another type.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ChooseAdministrativeAreaAddressFragment$$ViewInjector<T extends ChooseAdministrativeAreaAddressFragment> implements ButterKnife.Injector<T> {


    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_address, "field 'mRvAddress'");
        target.rvAddress = (RecyclerView) finder.castView(view, R.id.rv_address, "field 'mRvAddress'");
    }

    @Override
    public void reset(T target) {
        // Only the view field is cleared; the adapter set on the view stays attached.
        target.rvAddress = null;
    }
}
