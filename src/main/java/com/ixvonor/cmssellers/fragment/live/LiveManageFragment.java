/*
 * Shows the user's live entries as a list loaded page by page, with pull-to-refresh, load-more at
 * the end, an empty placeholder, and two ways to open the editor for a new entry. The controller
 * is created in onCreate with the inner listener. refreshList and loadMore send requests, and the
 * listener either replaces or appends adapter items depending on the controller's current page. A
 * "refreshLiveManageList" string posted on EventBus also reloads the list. onDestroy unregisters
 * from the bus and detaches the controller's listener and the adapter's delete controller's
 * listener.
 */
package com.ixvonor.cmssellers.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.LiveManageAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.LiveListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.live.LiveListController;
import com.ixvonor.cmssellers.param.LiveListParam;
import com.ixvonor.cmssellers.ui.EditLiveActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class LiveManageFragment extends BaseFragment {

    /**
     * The adapter is created in initViews but only attached to the recycler view by the first
     * response: success with items, a failed meta, or an error.
     */
    private LiveManageAdapter adapter;

    SuperRecyclerView recyclerView;

    LinearLayout emptyLayout;

    private LiveListController controller;

    /**
     * The controller calls this listener with each page result or error, and every UI update for
     * the list happens here.
     */
    private UiDisplayListener<LiveListModel> listener = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object data) {
            final LiveListModel model = (LiveListModel) data;
            showList(model);
        }

        public void showList(final LiveListModel model) {
            // Both the pull-to-refresh spinner and the load-more spinner are stopped on every
            // outcome before the result is inspected.
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            if (model != null && model.meta.errno == 0) {
                if (model.result != null) {
                    // Page 1 means a fresh load, so old items are cleared before the new page is
                    // appended. Later pages are appended to the existing items.
                    if (controller.getCurrentPage() == 1) {
                        adapter.clearItems();
                    }
                    if (model.result.data != null && model.result.data.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.appendItems(model.result.data);
                    } else if (adapter.getItemCount() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Once the current page reaches totalPage, the list is marked as already
                    // loading so that no further load-more callbacks fire. For example, page 2 of
                    // 2 sets true, while page 1 of 3 sets false.
                    if (controller.getCurrentPage() >= model.result.page.totalPage) {
                        recyclerView.setLoadingMore(true);
                    } else {
                        recyclerView.setLoadingMore(false);
                    }
                }
            } else {
                // On a failed meta the server's message is preferred over the generic error, the
                // placeholder is hidden, and the adapter is attached so that existing items stay
                // visible.
                String error = getString(R.string.server_error);
                if (model != null && StringHelper.isNotEmpty(model.meta.msg)) {
                    error = model.meta.msg;
                }
                ToastHelper.showToastText(getActivity(), error);
                emptyLayout.setVisibility(View.GONE);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // This mirrors the failure branch: the spinners stop, the placeholder is hidden, and
            // the adapter is attached before the toast is shown.
            emptyLayout.setVisibility(View.GONE);
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_manage;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registering in onCreate pairs with unregistering in onDestroy, so events reach onEvent
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
        // The controller exists before the views are built, so refreshList in onActivityCreated
        // always has a controller to call.
        controller = new LiveListController(listener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshList();
    }

    /**
     * Sets up the layout manager, adapter, refresh colours and both listeners. The threshold of 1
     * asks for more items when the scroll is within one item of the end.
     */
    private void initViews() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveManageAdapter(getActivity());
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                loadMore();
            }
        }, 1);
    }

    /**
     * Each refresh sends parameters built fresh by buildListParam. Without a controller it only
     * stops the refresh spinner, so the spinner cannot keep turning.
     */
    private void refreshList() {
        if (controller != null) {
            controller.fetchList(buildListParam());
        } else {
            if (recyclerView != null) {
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        }
    }

    /**
     * Asks the controller for the page after the current one; showList then appends it, because
     * the page is no longer 1.
     */
    private void loadMore() {
        if (controller != null) {
            controller.loadNextPage();
        }
    }

    /**
     * The request uses the user id saved under "userId", an image count passed as the string "3",
     * and 10 items per page.
     */
    private LiveListParam buildListParam() {
        LiveListParam param = new LiveListParam();
        param.buyId = SharedPreferencesHelper.getInstance().getString("userId");
        param.imgCount = "3";
        param.pageSize = 10;
        return param;
    }

    /**
     * EventBus hands posted String events to this method. Only the exact text
     * "refreshLiveManageList" reloads the list; null, empty or other messages are ignored.
     */
    public void onEvent(String message) {
        if (StringHelper.isNotEmpty(message)) {
            if ("refreshLiveManageList".equals(message)) {
                refreshList();
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already added to the menu, so only this fragment's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_notice, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's new action opens the same editor as the button in the layout.
        if (item.getItemId() == R.id.action_new) {
            openNewLive();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Package-private so that the view injector in the same package can call it from the button's
     * click listener.
     */
    void openNewLive() {
        startActivity(new Intent(getActivity(), EditLiveActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, both keyed by TAG.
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
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.setListener(null);
        }

        // The adapter's delete controller is detached as well, so that it no longer holds the
        // adapter's listener after destruction.
        if (adapter != null && adapter.getDeleteController() != null) {
            adapter.getDeleteController().setListener(null);
        }
    }

    /**
     * No arguments are needed, because the list is keyed by the stored user id.
     */
    public static LiveManageFragment newInstance() {
        return new LiveManageFragment();
    }

}
