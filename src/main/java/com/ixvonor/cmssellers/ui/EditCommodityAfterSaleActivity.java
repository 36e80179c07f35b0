package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.EditCommodityAfterSaleFragment;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;
import com.umeng.analytics.MobclickAgent;

/**
 * Adds an after-sale description, or edits the one passed under "data".
 */
public class EditCommodityAfterSaleActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        ServiceDescriptionParam param = getIntent().getParcelableExtra("data");
        if (param != null) {
            return EditCommodityAfterSaleFragment.newInstanceWithParam(param);
        }
        return EditCommodityAfterSaleFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
