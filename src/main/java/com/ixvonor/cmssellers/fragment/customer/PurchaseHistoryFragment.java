/*
 * Shows one customer's purchase orders in the refreshable, paged list that
 * RecycleRefreshBaseFragment provides, with its add button hidden. refresh gives
 * BuyCommodityListController a parameter for this customer starting at page zero, and loadMore
 * asks it for the next page. Every response lands in listListener, which resets the adapter on
 * page zero, appends the orders and sets whether more can be loaded.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CustomerPurchaseHistoryAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.model.BuyCommodityListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.BuyCommodityListController;
import com.ixvonor.cmssellers.param.BuyCommodityListParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class PurchaseHistoryFragment extends RecycleRefreshBaseFragment {
    /**
     * The customer id goes into the arguments under "id" so that it is still there when the
     * fragment is recreated.
     */
    public static PurchaseHistoryFragment newInstance(String customerId) {
        PurchaseHistoryFragment purchaseHistoryFragment = new PurchaseHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        purchaseHistoryFragment.setArguments(bundle);
        return purchaseHistoryFragment;
    }

    private CustomerPurchaseHistoryAdapter purchaseAdapter;
    private BuyCommodityListController purchaseController;
    private String customerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("id");
        }
        // Created after customerId is read, because buildRequestParam uses that id on each
        // refresh.
        purchaseController = new BuyCommodityListController(listListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base layout's add button has no use for a purchase history, so it is hidden.
        addButton.setVisibility(View.GONE);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        purchaseAdapter = new CustomerPurchaseHistoryAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs after onViewCreated, because refresh touches recycleView and the
        // result needs purchaseAdapter.
        refresh();
    }

    @Override
    public void refresh() {
        // The request state lives in the parameter object, so a refresh always sends page 0 for
        // the stored customer, and the result comes back through listListener.
        if (purchaseController != null) {
            recycleView.getSwipeToRefresh().setRefreshing(true);
            purchaseController.setBuyListParam(buildRequestParam());
        } else {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(purchaseAdapter);
            }
        }
    }

    private BuyCommodityListParam buildRequestParam() {
        BuyCommodityListParam param = new BuyCommodityListParam();
        param.customerId = customerId;
        param.currentPage = 0;
        return param;
    }

    @Override
    public void loadMore() {
        // Paging continues from the controller's own current page. Without a controller, only the
        // load-more indicator is hidden.
        if (purchaseController != null) {
            purchaseController.loadNextPage();
        } else {
            recycleView.hideMoreProgress();
        }
    }

    private UiDisplayListener<BuyCommodityListModel> listListener = new UiDisplayListener<BuyCommodityListModel>() {
        @Override
        public void onDataLoaded(BuyCommodityListModel result) {
            handleListResult(result);
        }

        @Override
        public void onError(boolean isCanceled, RetrofitError error) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(purchaseAdapter);
            }
        }

        // Called for both refresh and load-more results, so both progress indicators are stopped
        // first.
        public void handleListResult(BuyCommodityListModel model) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (model != null) {
                if (model.success && model.info != null) {
                    if (purchaseController.getCurrentPage() == 0) {
                        purchaseAdapter.clearItems();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(purchaseAdapter);
                        }
                    }
                    // orderVOList may be null or empty, and then nothing is appended, though page
                    // zero has already been cleared.
                    if (model.info.orderVOList != null && model.info.orderVOList.size() > 0) {
                        purchaseAdapter.appendItems(model.info.orderVOList);
                    }
                    // With totalPage 3, pages 0 to 3 give false and keep load-more enabled, and
                    // only page 4 (4 > 3) sets loading-more true so SuperRecyclerView stops
                    // asking.
                    if (purchaseController.getCurrentPage() > model.info.totalPage) {
                        recycleView.setLoadingMore(true);
                    } else {
                        recycleView.setLoadingMore(false);
                    }

                } else {
                    String defaultMessage = getString(R.string.server_error);
                    // Falls back to the generic server error text when the server sends no
                    // message.
                    String message = StringHelper.isNotEmpty(model.message) ? model.message : defaultMessage;
                    ToastHelper.showToastText(getActivity(), message);
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(purchaseAdapter);
                    }
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(purchaseAdapter);
                }
            }
        }
    };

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
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops responses that arrive after destroy from touching
        // recycleView or the adapter.
        if (purchaseController != null) {
            purchaseController.setListener(null);
        }
    }

}
