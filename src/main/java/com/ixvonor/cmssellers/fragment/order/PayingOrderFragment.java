/*
 * Reuses BaseOrderFragment's order list loading and only sets the shared query's status to "7",
 * plus analytics page tracking under TAG.
 */
package com.ixvonor.cmssellers.fragment.order;

import com.ixvonor.cmssellers.param.SalerOrderListParam;
import com.umeng.analytics.MobclickAgent;

/**
 * 待付款
 */
public class PayingOrderFragment extends BaseOrderFragment {

	public static PayingOrderFragment newInstance() {

		PayingOrderFragment f = new PayingOrderFragment();

		return f;
	}

	@Override
	protected SalerOrderListParam buildQueryParam() {
		// Mutates the inherited parameter object rather than creating one, overwriting whatever
		// status it held.
		salerOrderListParam.status = "7";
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
