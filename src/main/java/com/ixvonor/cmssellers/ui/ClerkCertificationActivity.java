/*
 * Hosts ClerkCertificationFragment, passing it the "data" parcelable, the "id" string and the
 * "password" string from the launching intent. It also reports resume and pause events to Umeng
 * analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.acount.ClerkCertificationFragment;
import com.ixvonor.cmssellers.param.ShoppingGuideRegisterParam;
import com.umeng.analytics.MobclickAgent;

public class ClerkCertificationActivity extends BaseAbstractActionBarActivity{
    @Override
    public Fragment createContentFragment() {
        // An absent extra arrives as null, so the fragment has to cope with a null param, id or
        // password.
        return ClerkCertificationFragment.newInstance((ShoppingGuideRegisterParam) getIntent().getParcelableExtra("data"),
                                                      getIntent().getStringExtra("id"),getIntent().getStringExtra("password"));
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
