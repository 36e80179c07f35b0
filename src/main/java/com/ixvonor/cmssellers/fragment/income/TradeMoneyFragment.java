/*
 * Trade list of type 1: the base class gives it type 3 events and the amount controller. It adds
 * page start and end tracking under a fixed name, alongside the base's TAG-based calls.
 */
package com.ixvonor.cmssellers.fragment.income;

import com.umeng.analytics.MobclickAgent;

/**
 * 资金收益交易界面
 */
public class TradeMoneyFragment  extends TradeBaseFragment {

    public static TradeMoneyFragment newInstance() {
        return new TradeMoneyFragment();
    }

    @Override
    public int getTradeType() {
        return 1;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TradeMoneyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TradeMoneyFragment");
    }
}
