package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.share.fragment.EditWeiBoContentFragment;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.umeng.analytics.MobclickAgent;

/**
 * Edits the text of a Weibo share before it is sent.
 */
public class EditWeiBoContentActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        ShareParam shareParam = getIntent().getParcelableExtra("data");
        return EditWeiBoContentFragment.newInstance(shareParam);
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
