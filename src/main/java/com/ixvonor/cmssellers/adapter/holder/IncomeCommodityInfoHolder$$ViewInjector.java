/*
 * Binds the fields of an IncomeCommodityInfoHolder to views found by id under a source view, and
 * clears them again on reset.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class IncomeCommodityInfoHolder$$ViewInjector<T extends IncomeCommodityInfoHolder> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up as required, so a missing id fails at inject time, and the quoted
     * field description appears in the error. castView then assigns the view to the field's
     * declared type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
        target.picImage = finder.castView(view, R.id.img_pic, "field 'imgPic'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.nameText = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_spec, "field 'tvSpec'");
        target.specText = finder.castView(view, R.id.tv_spec, "field 'tvSpec'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.statusText = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.priceText = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.numText = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    }

    @Override public void reset(T target) {
        // Nulling every bound field drops the holder's references to the views, so they are no
        // longer reachable through it.
        target.picImage = null;
        target.nameText = null;
        target.specText = null;
        target.statusText = null;
        target.priceText = null;
        target.numText = null;
    }
}
