/*
 * Shows a paged list of withdrawal records that reloads when filter events arrive over EventBus.
 * onCreate registers for events and seeds the query with the stored user id, date "-1" and status
 * "0". An event of type 2 that changes date or status calls refreshData, which creates the
 * controller on first use and hands it the query. Results and errors come back through
 * resultListener, which fills the adapter page by page, turns paging on or off and toggles the
 * empty view. The list's load-next callback asks the controller for the next page.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.DepositRecordAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.MyDrawDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.MyDrawDetailController;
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
 * 提现记录
 */
public class DepositRecordFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    /**
     * Both views are set by DepositRecordFragment$$ViewInjector and cleared by its reset, so they
     * can be null while no views are bound.
     */
    View emptyView;
    FixedRecyclerView recycleView;
    /**
     * Created lazily by refreshData; loadNextPage expects it to exist already.
     */
    private MyDrawDetailController controller;
    /**
     * Query reused by every request; onEvent edits its date and status in place.
     */
    private MyIncomeParam param = new MyIncomeParam();
    private DepositRecordAdapter adapter;

    public static DepositRecordFragment newInstance() {
        DepositRecordFragment fragment = new DepositRecordFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the whole lifetime
        // of the fragment instance.
        EventBus.getDefault().register(this);
        param.userId = prefs.getString("userId");
        // Starting the date at "-1" means the first event carrying a non-empty date such as "0"
        // counts as a change and triggers a refresh.
        param.date = "-1";
        param.status = "0";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing; the matching onPageEnd is in onPause.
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
        // Detaching the listener keeps a response that arrives after destruction from reaching
        // resultListener, which touches views and the adapter.
        if (controller != null) {
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events of other types are ignored; 2 is the pager index of this fragment in
     * FundDetailFragment. Empty fields and unchanged values leave the query alone, so a repeated
     * identical event sends nothing. Example: date "-1", status "0", event date "1", status "0"
     * gives date "1" and exactly one refresh.
     */
    public void onEvent(TradeBaseParam event) {
        if (event.type == 2) {
            boolean isUpdate = false;
            if (StringHelper.isNotEmpty(event.date) && !this.param.date.equals(event.date)) {
                this.param.date = event.date;
                isUpdate = true;
            }
            if (StringHelper.isNotEmpty(event.status) && !this.param.status.equals(event.status)) {
                this.param.status = event.status;
                isUpdate = true;
            }
            if (isUpdate) {
                refreshData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here but attached to the list only when the first result or error
        // comes back.
        adapter = new DepositRecordAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's load-next callback is the only caller of loadNextPage in this class.
        recycleView.setLoadNextListener(new FixedRecyclerView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadNextPage();
            }
        });
        RecycleViewDividerItem itemDecoration = new RecycleViewDividerItem(getActivity(), 1);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        recycleView.addItemDecoration(itemDecoration);
    }

    /**
     * Safe to call repeatedly: the controller is built once and then only receives the current
     * query again.
     */
    public void refreshData() {
        if (controller == null) {
            controller = new MyDrawDetailController(resultListener);
        }
        controller.setIncomeParam(param);

    }

    private UiDisplayListener<MyDrawDetailModel> resultListener = new UiDisplayListener<MyDrawDetailModel>() {
        @Override
        public void onDataLoaded(MyDrawDetailModel object) {
            handleResult(object);
        }

        public void handleResult(MyDrawDetailModel model) {

            // Clears the loading state before any branch, so every outcome ends it.
            recycleView.setLoading(false);
            if (model != null && model.success) {
                if (model.info != null) {
                    // Page 0 means a fresh query, so old rows are dropped before the new page is
                    // added.
                    if (controller.getCurrentPage() == 0) {
                        adapter.clearData();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(adapter);
                        }
                    }
                    if (model.info.drawDetailList != null && model.info.drawDetailList.size() > 0) {

                        adapter.addData(model.info.drawDetailList);
                    }
                    // Paging stays on only while pages remain. Example: totalPage 3 keeps it on
                    // for pages 0 and 1, and page 2 (2 >= 2) turns it off; totalPage 0 gives 0 >=
                    // -1, so it is off at once.
                    if (controller.getCurrentPage() >= model.info.totalPage - 1) {

                        recycleView.setLoadingEnable(false);
                    } else {
                        recycleView.setLoadingEnable(true);
                    }
                } else if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
            } else if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }

            // An empty adapter shows the empty view, including after a failure with nothing
            // loaded.
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }


        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            // Errors keep rows that are already loaded; only the empty view and a toast report the
            // failure.
            recycleView.setLoading(false);

            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            String msg;
            if (isNetWorkError) {
                msg = getString(R.string.network_not_available);
            } else {
                msg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(
                    getActivity(),
                    msg
            );
        }
    };

    /**
     * Relies on refreshData having created the controller first.
     */
    public void loadNextPage() {
        controller.loadNextPage();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scroll delegate for the scrollable container; returns false while the list view is not
        // bound.
        return recycleView != null ? recycleView.canScrollVertically(direction) : false;
    }

}
