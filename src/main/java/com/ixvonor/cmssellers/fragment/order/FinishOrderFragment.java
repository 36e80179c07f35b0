/*
 * A BaseOrderFragment subclass that lists orders with status "8" and reports page start and end to
 * the analytics agent on resume and pause.
 */
package com.ixvonor.cmssellers.fragment.order;

import com.ixvonor.cmssellers.param.SalerOrderListParam;
import com.umeng.analytics.MobclickAgent;

public class FinishOrderFragment extends BaseOrderFragment
{
	public static FinishOrderFragment newInstance()
	{
		FinishOrderFragment finishOrderFragment = new FinishOrderFragment();

		return finishOrderFragment;
	}

	@Override protected SalerOrderListParam buildQueryParam()
	{
		// Mutates the inherited param, so each call returns the same instance.
		salerOrderListParam.status = "8";
		return salerOrderListParam;
	}

	@Override public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
