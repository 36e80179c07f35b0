/*
 * Paged task list inside a ViewPager, built on a swipe-to-refresh RecyclerView. refresh creates a
 * TaskListController on first use and asks for a page of 20 tasks of the type chosen in
 * newInstance; later pages come from loadMore. Results return through the UiDisplayListener, which
 * stops the progress indicators, attaches the adapter on the first response and then replaces or
 * appends items depending on whether the first page came back. A "taskRefresh" String event on
 * EventBus reloads only the instance created with flag true.
 */
package com.ixvonor.cmssellers.fragment.taskmanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.TaskAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshViewPagerBaseFragment;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.TaskListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.TaskListController;
import com.ixvonor.cmssellers.param.TaskListParam;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class TaskManageFragment extends RecycleRefreshViewPagerBaseFragment {

    /**
     * Task type from the "id" argument; passed to TaskListParam.setType and also gates the refresh
     * event.
     */
    private boolean typeFlag;
    private TaskAdapter adapter;
    private TaskListController controller;

    public static TaskManageFragment newInstance(boolean flag) {
        TaskManageFragment fragment = new TaskManageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("id", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Assumes the fragment was created through newInstance; without arguments getArguments()
        // returns null here.
        typeFlag = getArguments().getBoolean("id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter is only created here; it is attached to the RecyclerView later in
        // hideLoading.
        adapter = new TaskAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private TaskListParam buildParam() {
        TaskListParam param = new TaskListParam();
        param.pageSize = 20;
        param.setType(typeFlag);
        return param;
    }

    @Override
    public void loadMore() {
        // Before the first refresh there is no controller and no page to continue from, so the
        // load-more spinner is just hidden.
        if (controller != null) {
            controller.loadNextPage();
        } else {
            recycleView.hideMoreProgress();
        }
    }

    @Override
    public void refresh() {
        // The controller is created once and reused, so it keeps its paging state and the same
        // listener across refreshes.
        if (controller == null) {
            controller = new TaskListController(listener);
        }
        recycleView.getSwipeToRefresh().setRefreshing(true);
        controller.loadList(buildParam());
    }

    /**
     * Runs on both success and failure paths; each path first calls hideLoading so neither spinner
     * stays visible.
     */
    private UiDisplayListener<DefaultV2Bean<TaskListModel>> listener = new UiDisplayListener<DefaultV2Bean<TaskListModel>>() {
        @Override
        public void onDataLoaded(DefaultV2Bean<TaskListModel> taskV2Bean) {
            hideLoading();
            // A response without a result shows the server's meta.msg if present, otherwise the
            // generic server error text.
            if (taskV2Bean != null && taskV2Bean.result != null) {
                bindData(taskV2Bean.result);
            } else {
                ToastHelper.showToast(getActivity(),
                        taskV2Bean != null && taskV2Bean.meta != null ? taskV2Bean.meta.msg : getString(R.string.server_error));
            }
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            hideLoading();
            if (isNetWorkError) {
                ToastHelper.showWarningToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    };

    private void hideLoading() {
        recycleView.hideMoreProgress();
        recycleView.getSwipeToRefresh().setRefreshing(false);
        // Attaching the adapter only after the first response means the list stays empty instead
        // of showing an adapter with no items during the initial load.
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
    }

    private void bindData(TaskListModel taskListModel) {
        // After a refresh the controller reports the first page, so old items are cleared before
        // appending; for later pages items are appended to the existing list.
        if (controller.isFirstPage()) {
            adapter.clearItems();
        }
        adapter.appendItems(taskListModel.data);
    }

    public void onEvent(String type) {
        if (type != null) {
            // Only the instance created with flag true reacts, so a single "taskRefresh" post
            // reloads one tab and not the other.
            if (type.equals("taskRefresh") && typeFlag) {
                refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base cleanup; clearing the controller's listener afterwards means
        // a late response is not handed to this destroyed fragment's listener.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (controller != null) {
            controller.setListener(null);
        }
    }

}
