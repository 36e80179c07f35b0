/*
 * Hosts a TemplateListFragment for the template type passed in the intent and reports page
 * sessions to the analytics agent on resume and pause.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.TemplateListFragment;
import com.umeng.analytics.MobclickAgent;

public class TemplateListActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // The type defaults to 2 when absent. A type of 2 selects the coupon template title, and
        // any other value, such as 1, selects the usage title. The same type goes to the fragment.
        int type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            setTitle(R.string.template_coupon);
        } else {
            setTitle(R.string.template_usage);
        }
        return TemplateListFragment.newInstance(type);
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
