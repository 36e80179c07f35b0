/*
 * Lists the shop's commodities in a paged pull-to-refresh list and lets the user pick one to
 * continue to Organize2SignInfoDetailActivity. requestData loads the first page for the shop id
 * stored in preferences, and loadMoreData asks the same controller for the next page. Both land in
 * onDataLoaded or onError, with this activity as the listener. The adapter's choose callback
 * stores the picked id in mId and enables the confirm button only when that id is non-empty.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ChooseCommodityAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityListController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import retrofit.RetrofitError;

public class ChooseCommodityActivity extends BaseActionBarActivity implements UiDisplayListener<CommodityListModel> {

    SuperRecyclerView recyclerView;

    Button submitButton;
    private ChooseCommodityAdapter adapter;
    private CommodityListController commodityListController;
    /**
     * Id of the chosen commodity; null until the adapter reports a choice.
     */
    private String mId;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChooseCommodityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_commodity);
        ButterKnife.inject(this);
        initViews();
        // The first page is requested right away, once the views and adapter are set up.
        requestData();
    }

    private void initViews() {
        adapter = new ChooseCommodityAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        // The threshold of 1 asks for more when the user scrolls to within one item of the end.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                LogUtils.d(TAG, "onMoreAsked --> numberBeforeMore = " + numberBeforeMore);
                loadMoreData();
            }
        }, 1);
        adapter.setItemChooseListener(new ChooseCommodityAdapter.OnItemChooseListener() {
            @Override
            public void onCommodityChosen(String commodityId) {
                mId = commodityId;
                submitButton.setEnabled(StringHelper.isNotEmpty(mId));
            }
        });
    }

    /**
     * Called by the injected click listener on the confirm button; it does nothing until a
     * commodity has been chosen.
     */
    void submitSelection() {
        if (StringHelper.isNotEmpty(mId)) {
            Organize2SignInfoDetailActivity.start(ChooseCommodityActivity.this, mId, 1);
        }
    }

    public void requestData() {
        if (commodityListController == null) {
            // Built once with this activity as listener and reused for both refreshes and paging.
            commodityListController = new CommodityListController(this);
        }
        // The spinner also shows for the first load; onCommodityListResult or onError hides it.
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        commodityListController.setListParan(buildCommodityListParam());
    }

    public void loadMoreData() {
        if (commodityListController != null) {
            // Without a controller there is nothing to page, so only the progress indicator is
            // hidden.
            commodityListController.loadNextPage();
        } else {
            recyclerView.hideMoreProgress();
        }
    }

    public CommodityListParam buildCommodityListParam() {
        CommodityListParam param = new CommodityListParam();
        // The shop id comes from the preferences key "userShopId"; sortBy is always 0.
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        param.sortBy = 0;
        return param;
    }

    public void onCommodityListResult(CommodityListModel response) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        // The adapter is attached on the first result or error, not in initViews.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        if (response != null && response.success) {
            if (response.info != null) {
                // Page 0 means a fresh load, so old items are cleared before appending; later
                // pages only append.
                if (commodityListController.getCurrentPage() == 0) {
                    adapter.clearItems();
                }
                adapter.appendItems(response.info.commodityList);
            }
        } else {
            // A missing or failed response shows the server's message when present, otherwise the
            // generic server-error text.
            String tips = getString(R.string.server_error);
            if (response != null && StringHelper.isNotEmpty(response.message)) {
                tips = response.message;
            }
            ToastHelper.showToastText(this, tips);
        }
        // A non-empty page clears the loading-more flag so paging can go on. An empty or missing
        // page leaves it set to true, which stops further onMoreAsked calls.
        if (response != null && response.info != null &&
                response.info.commodityList != null &&
                response.info.commodityList.size() != 0) {
            recyclerView.setLoadingMore(false);
        } else {
            recyclerView.setLoadingMore(true);
        }
    }

    @Override
    public void onError(boolean isNetError, RetrofitError error) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        // Network errors get a brief toast; other errors get the server-error text.
        if (isNetError) {
            ToastHelper.showBriefToast(this, getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(this, getString(R.string.server_error));
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDataLoaded(CommodityListModel object) {
        // Both first and later pages arrive here.
        onCommodityListResult(object);
    }
}
