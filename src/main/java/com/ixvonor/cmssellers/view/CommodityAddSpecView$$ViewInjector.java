/*
 * Binds a CommodityAddSpecView's price field and spec container to the children with ids
 * et_commodity_price and ll_spec_view, and reset clears both fields.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityAddSpecView$$ViewInjector<T extends com.ixvonor.cmssellers.view.CommodityAddSpecView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, and castView
        // fails when the view has the wrong type.
        view = finder.findRequiredView(source, R.id.et_commodity_price, "field 'mEtCommodityPrice'");
        target.priceEditText = finder.castView(view, R.id.et_commodity_price, "field 'mEtCommodityPrice'");
        view = finder.findRequiredView(source, R.id.ll_spec_view, "field 'mLlSpecView'");
        target.specContainer = finder.castView(view, R.id.ll_spec_view, "field 'mLlSpecView'");
    }

    @Override public void reset(T target) {
        target.priceEditText = null;
        target.specContainer = null;
    }
}
