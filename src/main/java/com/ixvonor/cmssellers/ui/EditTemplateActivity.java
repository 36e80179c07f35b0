package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.Template;
import com.ixvonor.cmssellers.fragment.coupon.EditTemplateFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Creates a coupon template of "type", or edits the one passed under "data".
 */
public class EditTemplateActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        Template template = getIntent().getParcelableExtra("data");
        return EditTemplateFragment.newInstance(template, getIntent().getIntExtra("type", 2));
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
