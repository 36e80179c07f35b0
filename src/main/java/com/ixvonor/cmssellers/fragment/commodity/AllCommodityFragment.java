/*
 * Lists the shop's commodities through the base commodity fragment and adds brand and shop
 * filters, a sort switch and a path to the shelve management screen. Filter changes, sort changes
 * and several EventBus messages all end in refresh, which rebuilds the request from
 * buildListParam. The arguments decide whether data loads automatically and whether the fragment
 * runs in its tab-less mode, which changes both the adapter type and the sort order.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.event.BrandShopCategoryEvent;
import com.ixvonor.cmssellers.event.CommodityRefreshEvent;
import com.ixvonor.cmssellers.event.UpdateCommodityData;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.ui.ShelveCommodityManageActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 所有宝贝
 */
public class AllCommodityFragment extends BaseCommodityFragment
        implements BaseCommodityFragment.IBrandCategoryListener,BaseCommodityFragment.ICommodityShelveListener {
    private boolean sortDefault = true;
    protected boolean hideTab = false;

    /**
     * Without hideTab, that flag reads back as false in onCreate.
     */
    public static AllCommodityFragment newInstance(boolean needLoadData) {
        Bundle args = new Bundle();
        args.putBoolean("needLoadData",needLoadData);
        AllCommodityFragment fragment = new AllCommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AllCommodityFragment newInstance(boolean needLoadData,boolean hideTab) {
        Bundle args = new Bundle();
        args.putBoolean("needLoadData",needLoadData);
        args.putBoolean("hideTab",hideTab);
        AllCommodityFragment fragment = new AllCommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to false. The arguments bundle must be set, as both newInstance
        // methods do.
        autoLoad = getArguments().getBoolean("needLoadData",false);
        hideTab = getArguments().getBoolean("hideTab",false);
    }

    @Override
    public void onBrandCategorySelected(BrandShopCategoryEvent event) {
        // The event's shop ids go into selectedBrandIds and its brand ids into selectedShopIds.
        // buildListParam crosses them back, so shop ids end up in param.shopIds and brand ids in
        // param.brandIds.
        selectedBrandIds.clear();
        selectedShopIds.clear();
        if (event.shopId != null) {
            selectedBrandIds.addAll(event.shopId);
        }
        if (event.brandId != null) {
            selectedShopIds.addAll(event.brandId);
        }
        refresh();
    }

    @Override
    public void onShelveChanged() {
        Intent intent = new Intent(getActivity(), ShelveCommodityManageActivity.class);
        // Copies the shelved commodities into a new ArrayList so they can be passed as a
        // parcelable list extra.
        intent.putParcelableArrayListExtra("data", new ArrayList<>(getShelvedCommodities()));
        startActivity(intent);
    }

    @Override
    protected CommodityAdapter.COMMODITY_TYPE getCommodityType() {

        // The tab-less mode shows the list as shelves.
        return hideTab?CommodityAdapter.COMMODITY_TYPE.SHELVES :CommodityAdapter.COMMODITY_TYPE.ALL;
    }

    @Override
    protected CommodityListParam buildListParam() {
        CommodityListParam param = new CommodityListParam();
        param.shopId = SharedPreferencesHelper.getInstance().getString(
                "userShopId");
        // The sort code is 0 by default and 6 after setSortDefault(false). The tab-less mode
        // overrides both with 5.
        param.sortBy = sortDefault ? 0 : 6;
        if(hideTab){
            param.sortBy = 5;
        }
        // The keyword and id filters are set only when present, leaving those fields unset
        // otherwise.
        if (StringHelper.isNotEmpty(filterKeyword)) {
            param.keyword = filterKeyword;
        }
        if (selectedShopIds.size() != 0) {
            param.brandIds = selectedShopIds;
        }
        if (selectedBrandIds.size() != 0) {
            param.shopIds = selectedBrandIds;
        }
        return param;
    }

    /**
     * Reloads at once so the new order takes effect.
     */
    public void setSortDefault(boolean sortDefault) {
        this.sortDefault = sortDefault;
        refresh();
    }

    public void onEvent(UpdateCommodityData updateCommodityData) {
        if (updateCommodityData != null) {
            refresh();
        }
    }

    public void onEvent(CommodityRefreshEvent event) {
        if (event != null) {
            refresh();
        }
    }

    /**
     * Only the "refreshShelvesCommodityFragment" string reloads the list; other strings are
     * ignored.
     */
    public void onEvent(String event) {
        if (event.equals("refreshShelvesCommodityFragment")) {
            refresh();
        }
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
