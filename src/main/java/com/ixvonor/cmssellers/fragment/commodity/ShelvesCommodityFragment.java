/*
 * The tab for commodities already on the shelf. It gives the base commodity fragment the SHELVES
 * adapter type, its own layout and empty-list text, and a list param built from the stored shop
 * id, sort code 5 and any filter keyword. It reloads through refresh when a CommodityRefreshEvent
 * arrives, such as the one the batch-shelve screen posts, or when the string event
 * "refreshShelvesCommodityFragment" arrives. openSearch starts the search activity.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.event.CommodityRefreshEvent;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.ui.SearchCommodityActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

public class ShelvesCommodityFragment extends BaseCommodityFragment {
    private boolean isFirst = true;

    public static ShelvesCommodityFragment newInstance() {
        return new ShelvesCommodityFragment();
    }

    @Override
    protected CommodityAdapter.COMMODITY_TYPE getCommodityType() {
        return CommodityAdapter.COMMODITY_TYPE.SHELVES;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base layout's empty view is reused, and only its text is replaced for this tab.
        TextView emptyView = (TextView) recycleView.getEmptyView().findViewById(R.id.tv_list_empty);
        emptyView.setText(R.string.text_shelves_commodity_empty);

    }

    @Override
    protected CommodityListParam buildListParam() {
        CommodityListParam param = new CommodityListParam();
        // The shop id is read from shared preferences under "userShopId" each time a param is
        // built, so a changed value applies on the next refresh.
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        param.sortBy = 5;
        // The keyword field is set only for a non-empty filter, so an empty filter leaves it at
        // its default.
        if (StringHelper.isNotEmpty(filterKeyword)) {
            param.keyword = filterKeyword;
        }
        return param;
    }

    /**
     * The event bus delivers events by the method name onEvent and the parameter type, so this
     * method and the String one below receive different events.
     */
    public void onEvent(CommodityRefreshEvent event) {
        refresh();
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shelves_conmondity;
    }

    void openSearch() {
        Intent intent = new Intent(getActivity(), SearchCommodityActivity.class);
        // The search activity gets the boolean extra "hideTab" set to true.
        intent.putExtra("hideTab", true);
        startActivity(intent);
    }

    public void onEvent(String event) {
        // Any other string event is ignored.
        if (event.equals("refreshShelvesCommodityFragment")) {
            refresh();
        }
    }
}
