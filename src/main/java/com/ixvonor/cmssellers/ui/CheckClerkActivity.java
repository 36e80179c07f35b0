/*
 * Hosts CheckClerkFragment as its content through the base class's createContentFragment hook,
 * sets showBackIcon to false once the base onCreate has run, and reports resume and pause to
 * MobclickAgent.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.message.CheckClerkFragment;
import com.umeng.analytics.MobclickAgent;

public class CheckClerkActivity extends BaseAbstractActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showBackIcon = false;
	}

	@Override
	public Fragment createContentFragment() {

		return CheckClerkFragment.newInstance();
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
