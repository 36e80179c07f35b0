/*
 * Base class for the seller's paged order lists. Each subclass supplies only the query through
 * buildQueryParam. Loading is deferred until the view is created and the page is visible to the
 * user, and that requires the parent fragment to be visible too. The shared listener clears the
 * adapter on page zero, appends each page's orders and toggles the empty view. Tapping an order
 * opens its detail screen.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OrderListAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.SalerOrderListController;
import com.ixvonor.cmssellers.param.SalerOrderListParam;
import com.ixvonor.cmssellers.ui.OrderDetailActivity;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public abstract class BaseOrderFragment extends RecycleRefreshBaseFragment {

    /**
     * Together these three flags gate tryLoadData. The first two record lifecycle and visibility.
     * The third keeps the automatic load from being started more than once.
     */
    protected boolean isViewCreated = false;
    protected boolean isUserVisible = false;
    protected boolean isLoadingData = false;
    protected SalerOrderListParam salerOrderListParam;
    protected OrderListAdapter orderListAdapter;

    private SalerOrderListController salerOrderListController;
    private UiDisplayListener<SalerOrderListModel> salerOrderListListener = new UiDisplayListener<SalerOrderListModel>() {

        @Override
        public void onDataLoaded(SalerOrderListModel model) {
            handleModel(model);
        }

        // Both refresh spinners are stopped before any data is handled. When the controller
        // reports page zero, the response is a fresh load, so old items are cleared and the
        // adapter is attached if it is not yet set.
        public void handleModel(SalerOrderListModel model) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (salerOrderListController.getCurrentPage() == 0) {
                orderListAdapter.clearItems();
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(orderListAdapter);
                }
            }
            // A page with orders appends them and passes false to setLoadingMore. A successful
            // page with no orders passes true. A failed or null model appends nothing and leaves
            // the loading-more state as it was.
            if (model != null && model.success && model.info != null) {
                if (model.info.parentOrderList != null && model.info.parentOrderList.size() > 0) {
                    orderListAdapter.appendItems(model.info.parentOrderList);
                    recycleView.setLoadingMore(false);
                } else {
                    recycleView.setLoadingMore(true);
                }
            }

            // 设置 empty view 的显示
            int emptyViewVisibility = recycleView.getEmptyView().getVisibility();
            // The visibility is changed only when it actually differs from the target state,
            // either visible for an empty adapter or gone otherwise.
            if (orderListAdapter.getDataSize() == 0) {
                if (emptyViewVisibility != View.VISIBLE) {
                    recycleView.getEmptyView().setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyViewVisibility != View.GONE) {
                    recycleView.getEmptyView().setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(final boolean isHintNetwork, RetrofitError error) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(orderListAdapter);
            }
            // 设置空页的显示
            int emptyViewVisibility = recycleView.getEmptyView().getVisibility();
            if (orderListAdapter.getDataSize() == 0) {
                if (emptyViewVisibility != View.VISIBLE) {
                    recycleView.getEmptyView().setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyViewVisibility != View.GONE) {
                    recycleView.getEmptyView().setVisibility(View.GONE);
                }
            }
            if (isHintNetwork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

    };


    /**
     * tryLoadData sets this flag but never clears it. Calling this with false is what lets a later
     * visibility change start a new load.
     */
    public void setLoadingData(boolean isLoadingData) {
        this.isLoadingData = isLoadingData;
    }

    @Override
    public void refresh() {
        if (salerOrderListController != null) {
            salerOrderListController.setSalerOrderListParam(buildQueryParam());
            recycleView.getSwipeToRefresh().setRefreshing(true);
        }
    }

    @Override
    public void loadMore() {
        if (salerOrderListController != null) {
            salerOrderListController.loadNextPage();
        }
    }

    protected abstract SalerOrderListParam buildQueryParam();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (salerOrderListController != null) {
            salerOrderListController.setListener(null);
        }
    }

    /**
     * initViews must run before the flag is set and tryLoadData is called, because refresh needs
     * the controller and the parameter object it creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if ((getParentFragment() == null || getParentFragment().getUserVisibleHint()) // 判断父页面是否可见
                ) {
            if (getUserVisibleHint()) {
                isUserVisible = true;
                tryLoadData();
            } else {
                isUserVisible = false;
                onUserHidden();
            }
        }

    }

    /**
     * Empty hook that subclasses can override to react when the page stops being visible to the
     * user.
     */
    protected void onUserHidden() {

    }

    /**
     * Example: if the view is created first while hidden, nothing loads. Becoming visible then
     * loads once. Later visibility toggles do nothing until setLoadingData(false) is called.
     */
    protected void tryLoadData() {
        if (isViewCreated && isUserVisible) {
            if (!isLoadingData) {
                isLoadingData = true;
                refresh();
            }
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

    /**
     * The parameter object is created once here, and subclasses change its fields inside
     * buildQueryParam. Item taps pass the order's orderId to the detail activity under the key
     * "id". Null items are skipped.
     */
    private void initViews() {
        TextView emptyText = (TextView) recycleView.getEmptyView().findViewById(R.id.tv_list_empty);
        emptyText.setText(R.string.text_order_empty);

        salerOrderListParam = new SalerOrderListParam();
        salerOrderListController = new SalerOrderListController();
        salerOrderListController.setListener(salerOrderListListener);

        orderListAdapter = new OrderListAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SalerOrderListModel.parentOrder order = orderListAdapter.getItem(position);
                if (order != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("id", order.orderId);
                    startActivity(intent);
                }
            }
        });
    }


}
