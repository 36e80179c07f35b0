/*
 * Lists the clerks of the shop whose id is stored under "userShopId", and lets a tap on a row send
 * a check request for that clerk. onActivityCreated calls refresh, which hands a ClerkListParam to
 * clerkListController. Its replies come back through this fragment's onDataLoaded or onError, and
 * showClerks merges each page into both the adapter and the parallel clerks list. A tap reported
 * by the adapter stores selectedPosition, and requestCheck builds a CheckClerkListParam from the
 * clerk at that index for checkClerkController, whose replies go to checkCallback. A successful
 * check calls refresh so the list is loaded again.
 */
package com.ixvonor.cmssellers.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CheckClerkAdapter;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.Clerk;
import com.ixvonor.cmssellers.model.ClerkListModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.message.CheckClerkListController;
import com.ixvonor.cmssellers.network.controller.message.ClerkListController;
import com.ixvonor.cmssellers.param.CheckClerkListParam;
import com.ixvonor.cmssellers.param.ClerkListParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class CheckClerkFragment extends RecycleRefreshBaseFragment implements UiDisplayListener {

    private CheckClerkAdapter clerkAdapter;
    private ClerkListController clerkListController;
    private CheckClerkListController checkClerkController;
    private String shopId;
    /**
     * Holds the same rows as the adapter in the same order, so the positions the adapter reports
     * index straight into it; only showClerks clears or fills it.
     */
    private ArrayList<Clerk> clerks = new ArrayList<>();
    /**
     * The adapter listener sets this just before requestCheck, and buildCheckParam reads it.
     */
    private int selectedPosition;

    /** 操作结果回调 */
    private UiDisplayListener<DefaultBaseModel> checkCallback = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object result) {
            DefaultBaseModel model = (DefaultBaseModel) result;
            onCheckResult(model);
        }

        public void onCheckResult(DefaultBaseModel model) {
            // Unlike list replies, a null model, or a failure with an empty message, is dropped
            // without any feedback to the user.
            if (model != null) {
                if (model.success) {
                    refresh();
                } else if (StringHelper.isNotEmpty(model.message)) {
                    ToastHelper.showShortToast(getActivity(), model.message);
                }
            }
        }

        @Override
        public void onError(boolean isConnectionError, RetrofitError error) {
            // No spinner is stopped here because requestCheck never starts one.
            if (isConnectionError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    public static CheckClerkFragment newInstance() {
        CheckClerkFragment fragment = new CheckClerkFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; every later refresh reuses this id.
        shopId = prefs.getString("userShopId");
        // The fragment itself is the list controller's listener, so list replies reach
        // onDataLoaded and onError below.
        clerkListController = new ClerkListController(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckClerkFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckClerkFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here rather than in onCreate because refresh uses recycleView,
        // which onViewCreated has already set up by the time onActivityCreated runs.
        refresh();
    }

    @Override
    public void onDataLoaded(Object result) {
        // Only clerkListController reports to this method; check replies go to checkCallback
        // instead.
        ClerkListModel model = (ClerkListModel) result;
        onClerkListResult(model);
    }

    public void initRecyclerView() {
        clerkAdapter = new CheckClerkAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(clerkAdapter);
        clerkAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int position) {
                // Stored before requestCheck because buildCheckParam reads the field, not the
                // argument.
                selectedPosition = position;
                if (clerks != null) {
                    requestCheck();
                }
            }
        });
    }

    private void requestCheck() {
        if (checkClerkController == null) {
            // Created on the first tap and reused for every later one.
            checkClerkController = new CheckClerkListController(checkCallback);
        }
        // clerks holds the rows of every loaded page, so a position at or beyond its size sends no
        // request.
        if (selectedPosition < clerks.size()) {
            checkClerkController.setCheckClerkListParam(buildCheckParam());
        }
    }

    private CheckClerkListParam buildCheckParam() {
        CheckClerkListParam param = new CheckClerkListParam();
        param.saleId = clerks.get(selectedPosition).saleId;
        // Status 2 becomes 1 and every other status becomes 3; for example, a clerk with status 2
        // sends 1, and one with status 0 sends 3.
        param.status = clerks.get(selectedPosition).status == 2 ? 1 : 3;
        return param;
    }

    @Override
    public void refresh() {
        if (clerkListController != null) {
            // Shows the pull-to-refresh spinner; onClerkListResult or onError turns it off.
            recycleView.getSwipeToRefresh().setRefreshing(true);
            ClerkListParam param = new ClerkListParam();
            param.shopId = shopId;
            clerkListController.setClerkListParam(param);
        }
    }

    @Override
    public void loadMore() {
        if (clerkListController != null) {
            // The controller tracks the page number itself; showClerks later reads getCurrentPage
            // to decide whether to clear rows and whether more pages remain.
            clerkListController.loadNextPage();
        }
    }

    public void onClerkListResult(ClerkListModel model) {
        // Both progress indicators stop before the model is checked, so they end on failure as
        // well as on success.
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (model != null && model.success) {
            showClerks(model);
        } else if (model != null && StringHelper.isNotEmpty(model.message)) {
            ToastHelper.showShortToast(getActivity(), model.message);
        }
    }

    @Override
    public void onError(boolean isConnectionError, RetrofitError error) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (isConnectionError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    private void showClerks(ClerkListModel model) {
        // A reply without info or list leaves the rows and the load-more state untouched.
        if (model.info == null || model.info.list == null) {
            return;
        }
        // Page 0 means a fresh refresh, so old rows are dropped before the new ones are appended.
        // clerks keeps the same rows as the adapter, so a tap's position indexes it.
        if (clerkListController.getCurrentPage() == 0) {
            clerkAdapter.clearItems();
            clerks.clear();
        }
        if (model.info.list.size() > 0) {
            clerks.addAll(model.info.list);
            // Inserting at the current item count appends the page after the rows already shown.
            clerkAdapter.insertItems(model.info.list, clerkAdapter.getItemCount());
        }
        // Load-more stays on only while the current page is below totalPage; with totalPage 3,
        // page 1 keeps it on and page 3 turns it off.
        if (clerkListController.getCurrentPage() >= model.info.totalPage) {
            recycleView.setLoadingMore(false);
        } else {
            recycleView.setLoadingMore(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each controller exists only if a request of its kind was made, so each is checked before
        // its listener is cleared.
        if (clerkListController != null) {
            clerkListController.setListener(null);
        }
        if (checkClerkController != null) {
            checkClerkController.setListener(null);
        }
    }
}
