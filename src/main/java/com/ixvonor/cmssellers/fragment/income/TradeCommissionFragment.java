/*
 * Trade list of type 0: the base class gives it type 0 events and the commission controller. It
 * also records page start and end under a fixed name, in addition to the base's TAG-based calls.
 */
package com.ixvonor.cmssellers.fragment.income;

import com.umeng.analytics.MobclickAgent;

/**
 * 佣金收益交易界面
 */
public class TradeCommissionFragment extends TradeBaseFragment{

    public static TradeCommissionFragment newInstance() {
        return new TradeCommissionFragment();
    }

    @Override
    public int getTradeType() {
        return 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TradeCommissionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TradeCommissionFragment");
    }
}
