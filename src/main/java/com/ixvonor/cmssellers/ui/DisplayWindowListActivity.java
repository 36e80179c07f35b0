package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.DisplayAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.SubWindowDisplayController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityListController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.param.SubWindowParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Picks the (up to three) commodities of the shop window, in order: left, right, front. The shop
 * needs at least three commodities. Saving sends them to addGalleryFeaturedCommodityList and
 * posts "windowDisplay", on which the window card reloads.
 */
public class DisplayWindowListActivity extends BaseActionBarActivity {

    RecyclerView recyclerView;
    private DisplayAdapter adapter;
    private CommodityListController listController;
    private SubWindowDisplayController displayController;
    private boolean loading = false;
    private boolean lastPage = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DisplayWindowListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_window_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DisplayAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && !lastPage
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    listController.loadNextPage();
                }
            }
        });

        listController = new CommodityListController(listListener);
        CommodityListParam param = new CommodityListParam();
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        // The same order as the window card's own query.
        param.sortBy = 7;
        loading = true;
        ProgressDialogHelper.showDefaultLoading(this);
        listController.setListParan(param);
    }

    private UiDisplayListener<CommodityListModel> listListener = new UiDisplayListener<CommodityListModel>() {
        @Override
        public void onDataLoaded(CommodityListModel model) {
            loading = false;
            ProgressDialogHelper.dismissCurrent();
            if (model == null || !model.success || model.info == null) {
                String message = model != null && StringHelper.isNotEmpty(model.message) ? model.message : getString(R.string.server_error);
                ToastHelper.showBriefToast(DisplayWindowListActivity.this, message);
                return;
            }
            if (listController.isFirstPage()) {
                adapter.clearItems();
                adapter.setSelectCount(model.info.totalCount);
            }
            ArrayList<Commodity> commodities = model.info.commodityList;
            if (commodities != null) {
                // Commodities already in the window keep their place.
                for (Commodity commodity : commodities) {
                    if (commodity.galleryPosition >= 1 && commodity.galleryPosition <= 3
                            && !DisplayAdapter.DisplayHolder.chooseInfo.hasCheck(commodity.commodityId)) {
                        DisplayAdapter.DisplayHolder.chooseInfo.addChooseItemfromNet(commodity.commodityId, commodity.galleryPosition);
                    }
                }
                adapter.appendItems(commodities);
            }
            lastPage = commodities == null || commodities.isEmpty()
                    || model.info.currentPage + 1 >= model.info.totalPage;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            loading = false;
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showBriefToastRes(DisplayWindowListActivity.this,
                    isNetworkError ? R.string.network_not_available : R.string.server_error);
        }
    };

    private UiDisplayListener<V2BaseModel> displayListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.meta != null && model.meta.isSuccess()) {
                EventBus.getDefault().post("windowDisplay");
                finish();
            } else {
                String message = model != null && model.meta != null && StringHelper.isNotEmpty(model.meta.msg)
                        ? model.meta.msg : getString(R.string.server_error);
                ToastHelper.showBriefToast(DisplayWindowListActivity.this, message);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showBriefToastRes(DisplayWindowListActivity.this,
                    isNetworkError ? R.string.network_not_available : R.string.server_error);
        }
    };

    private void saveWindow() {
        SubWindowParam param = new SubWindowParam();
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        param.commodityIds = DisplayAdapter.DisplayHolder.chooseInfo.getChooseItem();
        if (displayController == null) {
            displayController = new SubWindowDisplayController(displayListener);
        }
        ProgressDialogHelper.showDefaultLoading(this);
        displayController.display(param);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_customer_remark_save, menu);
        final MenuItem item = menu.findItem(R.id.item_save);
        TextView textView = (TextView) item.getActionView().findViewById(R.id.tv_menu_title);
        textView.setText(item.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_save) {
            saveWindow();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listController.setListener(null);
        if (displayController != null) {
            displayController.setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
