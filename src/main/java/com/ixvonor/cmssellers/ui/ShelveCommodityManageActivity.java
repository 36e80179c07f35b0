/*
 * Shows a ShelveCommodityManageFragment built from the intent's parcelable list extra "data",
 * which is null when that extra is absent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.ShelveCommodityManageFragment;

/**
 * 陈列商品管理
 */
public class ShelveCommodityManageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return ShelveCommodityManageFragment.newInstance(getIntent().getParcelableArrayListExtra("data"));
    }

}
