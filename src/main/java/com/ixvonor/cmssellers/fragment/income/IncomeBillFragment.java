/*
 * Shows a paged list of all income bills, filtered by a status and a date that arrive as events on
 * the default EventBus. A filter event changes the shared request parameters and reloads the list.
 * The recycler's load-next callback asks the same controller for the following page. Each reply or
 * error goes to one listener, which clears or appends adapter data, turns further paging on or off
 * from the page totals, and toggles the empty view.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.IncomeBillAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.IncomeBillModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.IncomeBillController;
import com.ixvonor.cmssellers.param.MyIncomeParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.FixedRecyclerView;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * 功能：所有账单
 */
public class IncomeBillFragment extends BaseFragment implements CanScrollVerticallyDelegate {
    private IncomeBillAdapter adapter;
    private IncomeBillController controller;
    /**
     * onCreate sets status to "-1" and date to "0". onEvent compares incoming filters against
     * these values, so both must stay non-null.
     */
    private MyIncomeParam param = new MyIncomeParam();
    View emptyView;
    FixedRecyclerView recycleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview_base;
    }

    public static IncomeBillFragment newInstance() {
        IncomeBillFragment fragment = new IncomeBillFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so filter events arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        param.userId = prefs.getString("userId");
        param.status = "-1";
        param.date = "0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新选中条件，发送刷新请求
     */
    public void onEvent(TradeBaseParam param) {
        // Only events of type 5 count, and a field changes only when the incoming value is
        // non-empty and different. For example, with date "0" and status "-1", an event carrying
        // date "0" and status "2" updates status alone and triggers one reload. An event that
        // repeats both values does nothing.
        boolean isRefresh = false;
        if (param.type == 5) {
            if (StringHelper.isNotEmpty(param.date)
                    && !this.param.date.equals(param.date)) {
                this.param.date = param.date;
                isRefresh = true;
            }
            if (StringHelper.isNotEmpty(param.status)
                    && !this.param.status.equals(param.status)) {
                this.param.status = param.status;
                isRefresh = true;
            }
            if (isRefresh)
                loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets up the list only. Nothing is requested here, and the adapter is attached to the
        // recycler on the first reply or error rather than now.
        super.onViewCreated(view, savedInstanceState);
        adapter = new IncomeBillAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setLoadNextListener(new FixedRecyclerView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadNextPage();
            }
        });
        RecycleViewDividerItem divider = new RecycleViewDividerItem(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        recycleView.addItemDecoration(divider);
    }

    /**
     * Creates the controller on first use; loadNextPage relies on it, so loadData must run before
     * any next-page request.
     */
    public void loadData() {
        if (controller == null) {
            controller = new IncomeBillController(listener);
        }
        controller.loadIncomeBill(param);
    }

    public void loadNextPage() {
        controller.loadNextPage();
    }

    private UiDisplayListener<IncomeBillModel> listener = new UiDisplayListener<IncomeBillModel>() {
        @Override
        public void onDataLoaded(IncomeBillModel model) {
            recycleView.setLoading(false);
            if (model != null && model.meta != null && model.meta.errno == 0) {
                if (model.result != null) {
                    // 第一页时清空旧数据
                    if (controller.getCurrentPage() == 1) {
                        adapter.clearData();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(adapter);
                        }
                    }
                    if (model.result.data != null && model.result.data.size() > 0) {
                        adapter.addData(model.result.data);
                    }
                    // Paging stays on while the current page is below the total. For example, page
                    // 2 of 2 turns it off, while page 1 of 3 keeps it on.
                    if (controller.getCurrentPage() >= model.result.page.totalPage) {
                        //没更多了
                        recycleView.setLoadingEnable(false);
                    } else {
                        recycleView.setLoadingEnable(true);
                    }
                } else {
                    // Each branch attaches the adapter if it is missing, so the list shows the
                    // same adapter whose item count decides the empty view below, even when the
                    // reply carries no data.
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(adapter);
                    }
                }
            } else {
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
            }
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(boolean isNetworkAvailable, RetrofitError error) {
            recycleView.setLoading(false);
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            String errorText = getString(R.string.network_not_available);
            if (!isNetworkAvailable) {
                errorText = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorText);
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
    public boolean canScrollVertically(int direction) {
        return recycleView != null && recycleView.canScrollVertically(direction);
    }
}
