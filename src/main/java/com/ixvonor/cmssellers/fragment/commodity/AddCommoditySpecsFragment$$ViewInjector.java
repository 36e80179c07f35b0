/*
 * Binds the spec-entry fragment's container, three edit-text fields and divider line from a layout
 * into its package-private fields, and clears them again. inject must run once the fragment's view
 * exists, and reset undoes it so the fragment holds no views after they are torn down.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class AddCommoditySpecsFragment$$ViewInjector<T extends AddCommoditySpecsFragment> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up by id as required and then cast to the field's type. The divider line
     * stays a plain View, so it skips the cast. Under ButterKnife, a missing required id throws an
     * error whose quoted text names the field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_contain, "field 'mLlContain'");
        target.llContain = finder.castView(view, R.id.ll_contain, "field 'mLlContain'");
        view = finder.findRequiredView(source, R.id.et_commodity_stock, "field 'mEtCommodityStock'");
        target.etCommodityStock = finder.castView(view, R.id.et_commodity_stock, "field 'mEtCommodityStock'");
        view = finder.findRequiredView(source, R.id.et_commodity_origin_price, "field 'mEtCommodityOriginPrice'");
        target.etCommodityOriginPrice = finder.castView(view, R.id.et_commodity_origin_price, "field 'mEtCommodityOriginPrice'");
        view = finder.findRequiredView(source, R.id.et_commodity_cru_price, "field 'mEtCommodityCruPrice'");
        target.etCommodityCruPrice = finder.castView(view, R.id.et_commodity_cru_price, "field 'mEtCommodityCruPrice'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'mLine'");
        target.viewLine = view;
    }

    /**
     * Nulls exactly the five fields that inject set.
     */
    @Override public void reset(T target) {
        target.llContain = null;
        target.etCommodityStock = null;
        target.etCommodityOriginPrice = null;
        target.etCommodityCruPrice = null;
        target.viewLine = null;
    }
}
