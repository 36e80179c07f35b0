/*
 * Shows a paged list of promotion commission records for the current user, filtered by status and
 * date. onCreate sets a filter object to default values. onEvent updates that filter from
 * TradeBaseParam events of type 6 and, when a value changed, calls loadData, which hands the
 * filter to a controller created on first use. The controller reports through the listener, which
 * fills the adapter, turns load-more on or off by comparing the current page with the total pages,
 * and shows the empty view whenever the adapter holds no rows. Within this class, a first load
 * starts only from onEvent; scrolling to the end requests further pages.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SpreadCommissionAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.SpreadCommissionModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.PromotionCommissionController;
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
 * 促销佣金界面
 */
public class SpreadCommissionFragment extends BaseFragment implements CanScrollVerticallyDelegate{


    /**
     * Set by the view injector once the layout is inflated, and null before that; the listener and
     * canScrollVertically both read it.
     */
    View emptyView;

    FixedRecyclerView recycleView;


    public static SpreadCommissionFragment newInstance() {
        return new SpreadCommissionFragment();
    }

    private SpreadCommissionAdapter adapter;
    private PromotionCommissionController controller;

    /**
     * One filter object lives for the whole fragment: onEvent changes it and loadData passes the
     * same instance to the controller each time.
     */
    private MyIncomeParam param = new MyIncomeParam();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus stops referencing the fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);

        param.userId = prefs.getString("userId");
        // onEvent compares incoming values against these defaults, so an event that carries status
        // "-1" and date "0" causes no request.
        param.status = "-1"; // 收益筛选
        param.date = "0";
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview_base;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Detaches this fragment's listener, which touches views, from the controller before
            // the fragment goes away.
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Reacts only to type 6; empty date or status values leave the filter unchanged. Example: with
     * date "0" and status "-1" stored, an event with date "0" and status "2" changes only the
     * status, sets needLoad, and reloads once.
     */
    public void onEvent(TradeBaseParam param) {

        if (param.type == 6) {

            boolean needLoad = false;
            if (StringHelper.isNotEmpty(param.date) && !this.param.date.equals(param.date)) {
                this.param.date = param.date;
                needLoad = true;
            }

            if (StringHelper.isNotEmpty(param.status) && !this.param.status.equals(param.status)) {
                this.param.status = param.status;
                needLoad = true;
            }

            if (needLoad) loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached to the recycler only in the listener, once the first response or
        // error arrives; until then the recycler has no adapter, which is why the listener checks
        // getAdapter() before setting it.
        adapter = new SpreadCommissionAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fires when the user scrolls to the end while loading is enabled, which the listener
        // controls through setLoadingEnable.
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

    public void loadData() {

        // The controller is created once and reused, so its page counter carries over between
        // loads; every later call goes through the same listener.
        if (controller == null ) {
            controller = new PromotionCommissionController(listener);
        }
        controller.loadPromotionCommission(param);

    }

    public void loadNextPage() {
        // Relies on loadData having created the controller first.
        controller.loadNextPage();
    }

    private UiDisplayListener<SpreadCommissionModel> listener = new UiDisplayListener<SpreadCommissionModel>() {
        @Override
        public void onDataLoaded(SpreadCommissionModel o) {
            onSuccess(o);
        }

        public void onSuccess(SpreadCommissionModel model) {

            // Cleared first so the loading state ends on every path below, including failures.
            recycleView.setLoading(false);

            // A response counts as successful only when meta.errno is 0; any other response just
            // keeps the current rows.
            if (model != null && model.meta != null && model.meta.errno == 0) {

                if (model.result != null) {

                    // Page numbering here starts at 1: a first page clears old rows so a reload
                    // replaces the list instead of appending to it.
                    if (controller.getCurrentPage() == 1) {
                        adapter.clearData();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(adapter);
                        }
                    }

                    if (model.result.data != null && model.result.data.size() > 0) {
                        adapter.addData(model.result.data);
                    }

                    // Example: with totalPage 3, page 2 keeps load-more enabled and page 3
                    // disables it; a totalPage of 0 also disables it because 1 >= 0.
                    if (controller.getCurrentPage() >= model.result.page.totalPage) {
                        recycleView.setLoadingEnable(false);
                    } else {
                        recycleView.setLoadingEnable(true);
                    }

                } else {
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(adapter);
                    }
                }

            } else {
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
            }

            // Decided from the adapter, not the response, so a failed later page keeps earlier
            // rows visible and the empty view hidden.
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onError(boolean isOnline, RetrofitError error) {

            recycleView.setLoading(false);

            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }

            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            String error_tip = getString(R.string.network_not_available);
            // isOnline true selects network_not_available; false selects tip_get_data_fail.
            if (!isOnline) error_tip = getString(R.string.tip_get_data_fail);

            ToastHelper.showToastText(getActivity(), error_tip);

        }
    };

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the views are bound, so an enclosing scroller treats the list as
        // unable to scroll.
        return recycleView != null && recycleView.canScrollVertically(direction);
    }

}
