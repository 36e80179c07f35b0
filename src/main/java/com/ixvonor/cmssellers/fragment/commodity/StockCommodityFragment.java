/*
 * The tab for commodities in stock. It gives the base commodity fragment the STOCK adapter type
 * and a list param that combines the stored shop id, a sort code chosen by sortAscending, the
 * filter keyword and any selected brand and shop ids. A brand or category selection replaces both
 * id sets and refreshes the list, and setSortAscending changes the sort code and refreshes. A
 * shelve change opens the shelve-manage activity with the shelved commodities under the extra key
 * "data".
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.content.Intent;

import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.event.BrandShopCategoryEvent;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.ui.ShelveCommodityManageActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 仓库管理界面
 */
public class StockCommodityFragment extends BaseCommodityFragment implements BaseCommodityFragment.IBrandCategoryListener, BaseCommodityFragment.ICommodityShelveListener {
    /**
     * Starts true, so the first load uses sort code 4.
     */
    private boolean sortAscending = true;

    public static StockCommodityFragment newInstance() {
        StockCommodityFragment f = new StockCommodityFragment();
        return f;
    }

    @Override
    protected CommodityAdapter.COMMODITY_TYPE getCommodityType() {
        return CommodityAdapter.COMMODITY_TYPE.STOCK;
    }

    /**
     * 货品品牌或类目选中，更新对应的字段
     */
    @Override
    public void onBrandCategorySelected(BrandShopCategoryEvent event) {
        // Both sets are cleared before adding, so each event replaces the previous filter; a null
        // list in the event leaves that set empty and removes that filter.
        this.selectedShopIds.clear();
        this.selectedBrandIds.clear();
        if (event.shopId != null)
            this.selectedShopIds.addAll(event.shopId);
        if (event.brandId != null)
            this.selectedBrandIds.addAll(event.brandId);
        refresh();
    }

    @Override
    public void onShelveChanged() {
        Intent intent = new Intent(getActivity(), ShelveCommodityManageActivity.class);
        // The commodities are copied into a new ArrayList because putParcelableArrayListExtra
        // accepts only an ArrayList.
        intent.putParcelableArrayListExtra("data", new ArrayList<Commodity>(getShelvedCommodities()));
        startActivity(intent);
    }

    @Override
    protected CommodityListParam buildListParam() {
        CommodityListParam param = new CommodityListParam();
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        //添加排序
        param.sortBy = sortAscending ? 4 : 3;
        if (StringHelper.isNotEmpty(filterKeyword)) {
            param.keyword = filterKeyword;
        }
        // Empty id sets are left out of the param, so those fields stay unset and do not filter
        // the list.
        if (selectedBrandIds.size() != 0) {
            param.brandIds = selectedBrandIds;
        }
        if (selectedShopIds.size() != 0) {
            param.shopIds = selectedShopIds;
        }
        return param;
    }

    public void setSortAscending(boolean sortAscending) {
        // Changing the order reloads the list right away from page one of the new order.
        this.sortAscending = sortAscending;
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
}
