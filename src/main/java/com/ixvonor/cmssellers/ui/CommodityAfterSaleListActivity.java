/*
 * Builds the after-sale list fragment. It passes the parcelable "data" extra when present and
 * falls back to the no-argument factory when the extra is missing.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.CommodityAfterSaleListFragment;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;

public class CommodityAfterSaleListActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        ServiceDescriptionParam param = getIntent().getParcelableExtra("data");
        if (param != null) {
            return CommodityAfterSaleListFragment.newInstanceWithParam(param);
        }
        return CommodityAfterSaleListFragment.newInstance();
    }
}
