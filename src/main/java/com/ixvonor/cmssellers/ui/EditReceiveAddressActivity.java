package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.EditReceiveAddressFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Edits the receiver of an order.
 */
public class EditReceiveAddressActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return EditReceiveAddressFragment.newInstance(getIntent().getStringExtra("name"),
                getIntent().getStringExtra("phone"), getIntent().getStringExtra("province"),
                getIntent().getStringExtra("address"), getIntent().getStringExtra("orderNum"));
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
