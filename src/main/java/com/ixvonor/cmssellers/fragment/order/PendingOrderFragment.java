/*
 * Reuses BaseOrderFragment's order list loading and only sets the shared query's status to "6",
 * plus analytics page tracking under TAG.
 */
package com.ixvonor.cmssellers.fragment.order;

import com.ixvonor.cmssellers.param.SalerOrderListParam;
import com.umeng.analytics.MobclickAgent;

/**
 * 待受理
 */
public class PendingOrderFragment extends BaseOrderFragment {

	public static PendingOrderFragment newInstance() {

		PendingOrderFragment f = new PendingOrderFragment();
		return f;
	}

	@Override
	protected SalerOrderListParam buildQueryParam() {
		// Mutates the inherited parameter object rather than creating one, overwriting whatever
		// status it held.
		salerOrderListParam.status = "6";
		return salerOrderListParam;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
