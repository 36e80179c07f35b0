/*
 * Lists the seller's orders that have been closed. It uses the base class's lazy, paged loading,
 * and its query sets only the status field.
 */
package com.ixvonor.cmssellers.fragment.order;

import com.ixvonor.cmssellers.param.SalerOrderListParam;
import com.umeng.analytics.MobclickAgent;

/**
 * 已关闭订单列表 查询状态为9 已关闭
 */
public class CloseOrderFragment extends BaseOrderFragment {

    public static CloseOrderFragment newInstance() {
        return new CloseOrderFragment();
    }

    @Override
    protected SalerOrderListParam buildQueryParam() {
        // The shared parameter object from the base class is changed in place, so the status stays
        // set for every later refresh.
        salerOrderListParam.status = "9";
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
