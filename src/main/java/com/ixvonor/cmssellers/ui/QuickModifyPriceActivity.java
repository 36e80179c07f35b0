/*
 * Hosts QuickModifyPriceFragment built from the orderNum, startDate and orderFee extras, and any
 * missing extra comes through as null.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.QuickModifyPriceFragment;

public class QuickModifyPriceActivity extends BaseAbstractActionBarActivity {

    /**
     * It holds the same instance that createContentFragment returns to the base activity.
     */
    QuickModifyPriceFragment fragment;

    @Override
    public Fragment createContentFragment() {
        Intent intent = getIntent();
        fragment  = QuickModifyPriceFragment.newInstance(intent.getStringExtra("orderNum"),intent.getStringExtra("startDate"),intent.getStringExtra("orderFee"));
        return fragment;
    }
}
