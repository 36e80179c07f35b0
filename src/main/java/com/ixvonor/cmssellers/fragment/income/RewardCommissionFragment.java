/*
 * Shows a paged list of reward commission entries and reloads it when filter events arrive. The
 * filters live in incomeParam: onCreate seeds them, and onEvent updates them and calls
 * requestData. requestData builds the controller once, with displayListener attached, and the
 * list's load-next hook pages further through loadNextPage. displayListener renders each result or
 * failure: page 0 replaces the rows, later pages append, the load-more switch follows totalPage,
 * and the empty view shows whenever the adapter holds no rows. onDestroy undoes the EventBus
 * registration made in onCreate and detaches the listener from the controller.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.RewardCommissionAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.MyAwardCommissionModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.MyAwardCommissionController;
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
 * 激励奖金
 */

public class RewardCommissionFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    /**
     * This one filter object is sent to the controller and reused across reloads, so each filter
     * change mutates it rather than creating a new one.
     */
    private MyIncomeParam incomeParam = new MyIncomeParam();
    private MyAwardCommissionController commissionController;
    private RewardCommissionAdapter commissionAdapter;
    /**
     * The generated injector assigns both views and sets them back to null on reset, so the
     * callbacks check them before use.
     */
    FixedRecyclerView recycleView;
    View emptyView;

    public static RewardCommissionFragment newInstance() {
        RewardCommissionFragment fragment = new RewardCommissionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /////////注册event
        EventBus.getDefault().register(this);
        // date and status start as non-empty strings, so the equals calls in onEvent never run on
        // a null field.
        incomeParam.userId = prefs.getString("userId");
        incomeParam.status = "-1";
        incomeParam.date = "0";
    }

    @Override
    public void onResume() {
        super.onResume();   //统计时长
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview_base;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commissionController != null) {
            commissionController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only type 1 events count. An empty field in the event keeps the current value, and a reload
     * happens only if at least one field actually differs, so resending the same filter makes no
     * request.
     */
    public void onEvent(TradeBaseParam param) {
        //筛选条件变化时重新加载
        if (param.type == 1) {
            boolean isChange = false;
            if (StringHelper.isNotEmpty(param.date) && !incomeParam.date.equals(param.date)) {
                isChange = true;
                incomeParam.date = param.date;
            }
            if (StringHelper.isNotEmpty(param.status) && !incomeParam.status.equals(param.status)) {
                isChange = true;
                incomeParam.status = param.status;
            }
            if (isChange) {
                requestData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commissionAdapter = new RewardCommissionAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setLoadNextListener(new FixedRecyclerView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadNextPage();
            }
        });
        RecycleViewDividerItem lineItemDecoration = new RecycleViewDividerItem(getActivity(), 1);
        lineItemDecoration.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        recycleView.addItemDecoration(lineItemDecoration);
    }


    /**
     * The controller is created once and kept, so later filter changes reuse it with the same
     * listener.
     */
    public void requestData() {
        if (commissionController == null) {
            commissionController = new MyAwardCommissionController(displayListener);
        }
        commissionController.setMyIncomeParam(incomeParam);
    }

    /**
     * Relies on requestData having run first, since that is the only place commissionController is
     * created.
     */
    public void loadNextPage() {
        commissionController.loadNextPage();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the views are injected or after reset, rather than failing on a
        // null list.
        return recycleView != null && recycleView.canScrollVertically(direction);
    }

    //==========network callback===========
    private UiDisplayListener<MyAwardCommissionModel> displayListener = new UiDisplayListener<MyAwardCommissionModel>() {
        @Override
        public void onDataLoaded(MyAwardCommissionModel result) {
            // Nothing to update while the view is gone.
            if (recycleView == null || emptyView == null) {
                return;
            }
            recycleView.setLoading(false);
            if (result != null && result.success) {
                if (result.info != null) {
                    // Page 0 is a fresh load, so the old rows are cleared; the adapter is attached
                    // only once and then kept.
                    if (commissionController.getCurrentPage() == 0) {
                        commissionAdapter.clearData();
                        if (recycleView.getAdapter() == null)
                            recycleView.setAdapter(commissionAdapter);
                    }
                    if (result.info.detailList != null && result.info.detailList.size() > 0)
                        commissionAdapter.addData(result.info.detailList);
                    // Paging stops on the last page. With totalPage 3, page 2 gives 2 >= 2 and
                    // disables loading, while page 1 keeps it enabled; with totalPage 0, loading
                    // is disabled at page 0.
                    if (commissionController.getCurrentPage() >= result.info.totalPage - 1) {
                        recycleView.setLoadingEnable(false);
                    } else {
                        recycleView.setLoadingEnable(true);
                    }
                } else {
                    // Without info no rows change, but the adapter is still attached so the list
                    // is bound after the first response.
                    if (recycleView.getAdapter() == null)
                        recycleView.setAdapter(commissionAdapter);
                }
            } else {
                if (recycleView.getAdapter() == null)
                    recycleView.setAdapter(commissionAdapter);
            }
            //无内容状态布局
            if (commissionAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            if (recycleView == null || emptyView == null) {
                return;
            }
            recycleView.setLoading(false);
            // Rows already loaded stay visible after a failure. The empty view follows the same
            // rule as in onDataLoaded.
            if (recycleView.getAdapter() == null)
                recycleView.setAdapter(commissionAdapter);
            //无内容状态布局
            if (commissionAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Network failures get the no-network text, and any other failure gets the generic
            // fetch-failed text.
            String tips = getString(R.string.network_not_available);
            if (!isNetworkError) {
                tips = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), tips);
        }
    };
}
