/*
 * Shows the sign-up coupons of one activity for the current shop in a two-column pull-to-refresh
 * grid, loaded page by page through GetActivityCouponListController. The arguments set by
 * newInstance go into both the shared request param and the adapter in onCreate. onViewCreated
 * starts the first load. Results come back through the UiDisplayListener callbacks onDataLoaded or
 * onError. The EventBus string events "refreshOrganizeSignInfoFragment" and "refreshActivityList"
 * reload the list, and the controller's current page decides whether renderCouponList clears the
 * adapter before appending.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.os.Bundle;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OrganizeSignInfoAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.model.ActivityCouponListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.activity.GetActivityCouponListController;
import com.ixvonor.cmssellers.param.ActivityCouponParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * 活动>> 报名详情页面>> 集装
 */
public class OrganizeSignInfoFragment extends RecycleRefreshBaseFragment implements UiDisplayListener {
    private OrganizeSignInfoAdapter adapter;
    private GetActivityCouponListController couponListController;
    /**
     * Reused by every refresh; its activityId and shopId are set once in onCreate and never
     * changed afterwards.
     */
    private ActivityCouponParam couponParam = new ActivityCouponParam();

    /**
     * The keys written here must match the keys read in onCreate; note that the entDate parameter
     * is stored under "endDate".
     */
    public static OrganizeSignInfoFragment newInstance(boolean isBand, String id, String startDate, String entDate) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isBand", isBand);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", entDate);
        OrganizeSignInfoFragment fragment = new OrganizeSignInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        couponListController = new GetActivityCouponListController(this);
        couponParam.activityId = getArguments().getString("id");
        // The shop id is read from the "userShopMid" preference, so each request is scoped to the
        // signed-in shop.
        couponParam.shopId = prefs.getString("userShopMid");
        adapter = new OrganizeSignInfoAdapter(getActivity());
        adapter.setShowHeader(getArguments().getBoolean("isBand"));
        adapter.setActivityId(couponParam.activityId);
        adapter.setEnrollStartAt(getArguments().getString("startDate"));
        adapter.setEnrollEndAt(getArguments().getString("endDate"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (couponListController != null) {
            // Detaching the listener stops a response that arrives late from calling
            // renderCouponList or onError on a destroyed fragment.
            couponListController.setListener(null);
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PictureGridLayoutManager gridLayoutManager = new PictureGridLayoutManager(this.getActivity(), 2);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setBackgroundColor(getResources().getColor(R.color.white));

        refresh();
    }

    /**
     * Both messages trigger the same reload; any other string, including null or empty, is
     * ignored.
     */
    public void onEvent(String msg) {
        if (StringHelper.isNotEmpty(msg) && "refreshOrganizeSignInfoFragment".equals(msg)) {
            refresh();
        }

        if (StringHelper.isNotEmpty(msg) && "refreshActivityList".equals(msg)) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // The spinner stays visible until renderCouponList or onError turns it off.
        couponListController.loadActivityCoupons(couponParam);
        recycleView.getSwipeToRefresh().setRefreshing(true);
    }

    @Override
    public void loadMore() {
        // The next page arrives through onDataLoaded and is appended, because its current page is
        // no longer 1.
        couponListController.loadNextPage();
    }

    /**
     * The adapter is attached only once a response arrives, so the grid stays without an adapter
     * until the first result or error.
     */
    public void renderCouponList(ActivityCouponListModel couponListModel) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        int currentPage = couponListController.getCurrentPage();
        // Page 1 marks a fresh load, so old items are cleared before appending; without this, a
        // refresh would duplicate rows.
        if (currentPage == 1) {
            adapter.clearAll();
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
        }

        // errno 0 is treated as success; a null model or a non-zero errno only attaches the
        // adapter and leaves the shown items as they are.
        if (couponListModel != null && couponListModel.meta != null && couponListModel.meta.errno == 0) {
            if (couponListModel.result != null && couponListModel.result.data != null) {
                if (couponListModel.result.data.size() > 0) {
                    adapter.appendCoupons(couponListModel.result.data);
                }
                // With totalPage 3, page 3 passes true and page 2 passes false, so the flag
                // reflects whether the last page has been reached.
                if (currentPage >= couponListModel.result.page.totalPage) {
                    recycleView.setLoadingMore(true);
                } else {
                    recycleView.setLoadingMore(false);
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
    }

    @Override
    public void onError(boolean networkUnavailable, RetrofitError error) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
        String tipStr = getString(R.string.network_not_available);
        if (!networkUnavailable) {
            tipStr = getString(R.string.tip_get_data_fail);
        }
        ToastHelper.showToastText(getActivity(), tipStr);
    }

    @Override
    public void onDataLoaded(Object t) {
        // The cast assumes the controller always delivers an ActivityCouponListModel.
        renderCouponList((ActivityCouponListModel) t);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the time the
        // fragment is visible.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
