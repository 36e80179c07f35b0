/*
 * Drawer panel where the user picks brands and shops as a filter. A DrawerLayoutEvent with isOpen
 * loads brands when either list is empty, and the brand callback then loads shops whatever the
 * outcome, so both lists refresh in turn. Shops are turned into brand objects so one adapter type
 * serves both grids. Confirm posts a BrandShopCategoryEvent with the checked ids and then a
 * close-drawer event; clear resets both lists and posts an empty category event and the same close
 * event.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BrandCategoryAdapter;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.BrandShopCategoryEvent;
import com.ixvonor.cmssellers.event.DrawerLayoutEvent;
import com.ixvonor.cmssellers.model.BrandListModel;
import com.ixvonor.cmssellers.model.ShopListModel2;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityBrandListController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityShopListController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class BrandCategoryFragment extends BaseFragment {
    /**
     * These view fields are filled by the view injector and nulled by its reset.
     */
    RecyclerView mRecycleBrand;
    RecyclerView mRecycleShop;
    Button       mBtSure;
    Button       mBtClearAll;

    private BrandCategoryAdapter       brandAdapter;
    private BrandCategoryAdapter       shopAdapter;
    /**
     * Both controllers are created on first use and reused for every reload.
     */
    private CommodityBrandListController brandListController;
    private CommodityShopListController  shopListController;

    public static BrandCategoryFragment newInstance() {
        BrandCategoryFragment fragment = new BrandCategoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so drawer events reach onEvent while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand_category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each adapter gets a heading string; its listener calls updateSureButton whenever the
        // checked count changes.
        brandAdapter = new BrandCategoryAdapter(getActivity(), getString(R.string.brand));
        brandAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int index) {
                updateSureButton();
            }
        });
        shopAdapter = new BrandCategoryAdapter(getActivity(), getString(R.string.shop));
        shopAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int index) {
                updateSureButton();
            }
        });
        // Three columns. Position 0 takes the span returned by getSpanCount() on the same manager; every
        // other item takes 1.
        final GridLayoutManager brandLayoutManager = new GridLayoutManager(getActivity(), 3);
        brandLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0) ? brandLayoutManager.getSpanCount() : 1;
            }
        });
        mRecycleBrand.setNestedScrollingEnabled(false);
        mRecycleBrand.setLayoutManager(brandLayoutManager);
        mRecycleBrand.setAdapter(brandAdapter);
        final GridLayoutManager shopLayoutManager = new GridLayoutManager(getActivity(), 3);
        shopLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0) ? shopLayoutManager.getSpanCount() : 1;
            }
        });
        mRecycleShop.setNestedScrollingEnabled(false);
        mRecycleShop.setLayoutManager(shopLayoutManager);
        mRecycleShop.setAdapter(shopAdapter);
        // Starts with confirm disabled, since no item is checked yet.
        updateSureButton();
    }

    private void loadBrands() {
        if (brandListController == null) {
            brandListController = new CommodityBrandListController(brandListCallback);
        }
        brandListController.execute();
    }

    private void loadShops() {
        if (shopListController == null) {
            shopListController = new CommodityShopListController(shopListCallback);
        }
        shopListController.execute();
    }

    private UiDisplayListener<BrandListModel> brandListCallback = new UiDisplayListener<BrandListModel>() {

        @Override
        public void onDataLoaded(BrandListModel data) {
            onBrandsLoaded(data);
        }

        public void onBrandsLoaded(BrandListModel data) {
            // Shops are requested before the result is checked, and again in onError, so they load
            // even when brands fail.
            loadShops();
            // Old rows are kept unless a successful, non-empty list arrives; a failed or empty
            // reply leaves the current grid as it is.
            if (data != null && data.meta != null && data.meta.isSuccess()
                    && data.result != null && data.result.data != null && data.result.data.size() > 0) {
                // 清除旧的数据
                brandAdapter.clearItems();
                brandAdapter.appendItems(data.result.data);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            loadShops();
        }
    };

    private UiDisplayListener<ShopListModel2> shopListCallback = new UiDisplayListener<ShopListModel2>() {

        @Override
        public void onDataLoaded(ShopListModel2 data) {
            onShopsLoaded(data);
        }

        public void onShopsLoaded(ShopListModel2 data) {
            if (data != null && data.meta != null && data.meta.isSuccess()
                    && data.result != null && data.result.data != null && data.result.data.size() > 0) {
                shopAdapter.clearItems();
                shopAdapter.appendItems(shopsToBrands(data.result.data));
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
        }
    };

    /**
     * Copies shopId into brandId and shopName into brandName; example: shop {id "7", name "North"}
     * becomes a brand with the same id and name.
     */
    private List<BrandListModel.Brand> shopsToBrands(ArrayList<ShopListModel2.Shop> shops) {
        List<BrandListModel.Brand> brands = new ArrayList<>();
        for (ShopListModel2.Shop shop : shops) {
            BrandListModel.Brand brand = new BrandListModel.Brand();
            brand.brandId = shop.shopId;
            brand.brandName = shop.shopName;
            brands.add(brand);
        }
        return brands;
    }

    private void updateSureButton() {
        // Confirm is enabled when either grid has at least one checked item.
        if (!brandAdapter.hasCheckedItem() && !shopAdapter.hasCheckedItem()) {
            mBtSure.setEnabled(false);
        } else {
            mBtSure.setEnabled(true);
        }
    }

    /**
     * Posts a category event with no ids assigned, then closes the drawer; confirm is disabled
     * because nothing is checked after the reset.
     */
    void onClean() {
        brandAdapter.reset();
        shopAdapter.reset();
        mBtSure.setEnabled(false);
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new BrandShopCategoryEvent());
        DrawerLayoutEvent drawerLayoutEvent = new DrawerLayoutEvent();
        drawerLayoutEvent.isOpen = false;
        eventBus.post(drawerLayoutEvent);
    }

    /**
     * The category event is posted before the close event, so subscribers get the selection before
     * the drawer closes.
     */
    void onSure() {
        BrandShopCategoryEvent category = new BrandShopCategoryEvent();
        category.brandId = extractIds(brandAdapter.getCheckedItems());
        category.shopId = extractIds(shopAdapter.getCheckedItems());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(category);
        DrawerLayoutEvent drawerLayoutEvent = new DrawerLayoutEvent();
        drawerLayoutEvent.isOpen = false;
        eventBus.post(drawerLayoutEvent);
    }

    /**
     * Keeps the order of the checked items; works for shops too because they were turned into
     * brands on load.
     */
    private ArrayList<String> extractIds(ArrayList<BrandListModel.Brand> brands) {
        ArrayList<String> ids = new ArrayList<>();
        for (BrandListModel.Brand brand : brands) {
            ids.add(brand.brandId);
        }
        return ids;
    }

    //抽屉打开动作，如果列表没有数据，则取brand接口来更新
    public void onEvent(DrawerLayoutEvent event) {
        // Only an opening event triggers a load, and either list being empty reloads both, since
        // the brand callback chains the shop request.
        if (event.isOpen) {
            if (brandAdapter.getDataSize() == 0 || shopAdapter.getDataSize() == 0) {
                loadBrands();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the listeners stops late responses from touching adapters of a destroyed
        // fragment.
        if (brandListController != null) {
            brandListController.setListener(null);
        }
        if (shopListController != null) {
            shopListController.setListener(null);
        }
    }
}
