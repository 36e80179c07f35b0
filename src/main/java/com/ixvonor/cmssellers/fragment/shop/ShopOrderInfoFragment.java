/*
 * Order list for a single buyer, built on BaseOrderFragment: the buyer id passed to newInstance is
 * copied into the shared query param, buildQueryParam adds a fixed status, and refresh runs on
 * activity creation and whenever the order-refresh event arrives on the default EventBus. The
 * EventBus registration spans onCreate to onDestroy, and page analytics run from onResume to
 * onPause.
 */
package com.ixvonor.cmssellers.fragment.shop;

import android.os.Bundle;
import android.view.View;

import com.ixvonor.cmssellers.fragment.order.BaseOrderFragment;
import com.ixvonor.cmssellers.param.SalerOrderListParam;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ShopOrderInfoFragment extends BaseOrderFragment {

    public static ShopOrderInfoFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        final ShopOrderInfoFragment fragment = new ShopOrderInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; a second register of the same object would be
        // rejected by EventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Runs before onActivityCreated in the fragment lifecycle, so the first refresh
            // already queries for this buyer.
            salerOrderListParam.buyerIM = bundle.getString("id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    @Override
    protected SalerOrderListParam buildQueryParam() {
        // Overwritten on every query build, so the status filter is always "10" whatever the param
        // held before.
        salerOrderListParam.status = "10";
        return salerOrderListParam;
    }

    /**
     * EventBus delivers String posts to this method by its name; strings other than
     * ORDER_REFRESH_EVENT are ignored.
     */
    public void onEvent(String event) {
        if (OrderManageActivity.ORDER_REFRESH_EVENT.equals(event)) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page span under TAG; onPause ends it, so each visible period is
        // counted once.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
