/*
 * Shows the seller's on-sale commodities on top of BaseCommodityFragment. buildListParam turns the
 * stored shop id, sort flag, keyword and brand and shop filters into the list request, and each
 * change to sort or filters calls refresh to load again. The shelve callback opens
 * ShelveCommodityManageActivity, and the page's start and end are reported to Umeng analytics.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.content.Intent;

import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.event.BrandShopCategoryEvent;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.ui.ShelveCommodityManageActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SalesCommodityFragment extends BaseCommodityFragment implements BaseCommodityFragment.IBrandCategoryListener, BaseCommodityFragment.ICommodityShelveListener {
    /**
     * true sends sortBy 2, false sends 1.
     */
    private boolean sortDescending = true;

    public static SalesCommodityFragment newInstance() {
        return new SalesCommodityFragment();
    }

    @Override
    protected CommodityAdapter.COMMODITY_TYPE getCommodityType() {
        return CommodityAdapter.COMMODITY_TYPE.SALES;
    }

    /**
     * event.shopId is stored in selectedBrandIds and event.brandId in selectedShopIds;
     * buildListParam swaps them back, so event.brandId ends up in brandIds and event.shopId in
     * shopIds. A null list leaves that filter empty.
     */
    @Override
    public void onBrandCategorySelected(BrandShopCategoryEvent event) {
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
        // Copies the shelved commodities into an ArrayList under the "data" extra for the manage
        // screen.
        intent.putParcelableArrayListExtra("data", new ArrayList<>(getShelvedCommodities()));
        startActivity(intent);
    }

    @Override
    protected CommodityListParam buildListParam() {
        CommodityListParam commodityListParam = new CommodityListParam();
        commodityListParam.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        commodityListParam.sortBy = sortDescending ? 2 : 1;
        if (StringHelper.isNotEmpty(filterKeyword)) {
            commodityListParam.keyword = filterKeyword;
        }
        // Empty selections leave brandIds and shopIds unset rather than sending empty lists.
        if (selectedShopIds.size() != 0) {
            commodityListParam.brandIds = selectedShopIds;
        }
        if (selectedBrandIds.size() != 0) {
            commodityListParam.shopIds = selectedBrandIds;
        }
        return commodityListParam;
    }

    public void setSortOrder(boolean isDesc) {
        this.sortDescending = isDesc;
        refresh();
    }

    /**
     * The page start here pairs with the page end in onPause under the same TAG.
     */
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
