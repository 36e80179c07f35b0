/*
 * Lists the seller's groups so that one customer can be moved into another group. The customer id
 * and current group id travel in the arguments and are handed to MoveGroupAdapter, which owns the
 * move action and its controller. GroupManageController pages the group list into listListener,
 * using the same clear-on-page-zero and last-page rules as the group management screen. onDestroy
 * detaches both the list controller's and the adapter's move-controller listener.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.MoveGroupAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.GroupManageListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.GroupManageController;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class MoveCustomerToAnotherGroupFragment extends BaseFragment {

    /**
     * Both ids are stored under fixed keys that onCreate reads back. Either may be null, and that
     * value is then passed to the adapter unchanged.
     */
    public static MoveCustomerToAnotherGroupFragment newInstance(String customerId,String belongGroupId){
        MoveCustomerToAnotherGroupFragment moveCustomerToAnotherGroupFragment = new MoveCustomerToAnotherGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",customerId);
        bundle.putString("belongGroupId",belongGroupId);
        moveCustomerToAnotherGroupFragment.setArguments(bundle);
        return moveCustomerToAnotherGroupFragment;
    }

    SuperRecyclerView recyclerView;

    private MoveGroupAdapter moveAdapter;
    private String customerId;
    private String belongGroupId;
    private GroupManageController groupController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            customerId = getArguments().getString("id");
            belongGroupId = getArguments().getString("belongGroupId");
        }

        // Unlike group management, the controller is always recreated in onCreate, and
        // listListener receives its pages.
        groupController = new GroupManageController(listListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_move_to_group;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        moveAdapter = new MoveGroupAdapter(getActivity());
        // The adapter gets the ids before any rows arrive, so every row can act for this customer
        // and mark the current group.
        moveAdapter.setCustomerId(customerId);
        moveAdapter.setCurrentGroupId(belongGroupId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadMore();
            }
        }, 1);
    }

    /**
     * It does not turn the spinner on, so an automatic load from onActivityCreated runs without
     * the refresh indicator; a user pull shows it through SwipeRefreshLayout itself.
     */
    public void refreshData(){
        if (groupController != null) {
            groupController.reload();
        } else {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
        }
    }



    public void loadMore() {
        if (groupController != null) {
            groupController.loadNextPage();
        } else {
            recyclerView.hideMoreProgress();
        }
    }

    private UiDisplayListener<GroupManageListModel> listListener = new UiDisplayListener<GroupManageListModel>() {
        @Override
        public void onDataLoaded(GroupManageListModel result) {
            handleListResult(result);
        }

        @Override
        public void onError(boolean isCanceled, RetrofitError error) {
            // Stops both indicators and still attaches the adapter, so a failed first load leaves
            // an empty list instead of no adapter.
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(moveAdapter);
            }
        }

        public void handleListResult(GroupManageListModel model) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            if (model != null) {
                if (model.success && model.info != null) {
                    // A current page of zero means a reload, so existing rows are cleared first.
                    if (groupController.getCurrentPage() == 0) {
                        moveAdapter.clearItems();
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(moveAdapter);
                        }
                    }
                    if (model.info.list.size() > 0) {
                        moveAdapter.appendItems(model.info.list);
                    }
                    // With totalPage 2, page 1 satisfies 1 >= 1 and marks loading-more true, so no
                    // further pages are requested. Page 0 leaves it false.
                    if (groupController.getCurrentPage() >= model.info.totalPage - 1) {
                        recyclerView.setLoadingMore(true);
                    } else {
                        recyclerView.setLoadingMore(false);
                    }

                } else {
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(moveAdapter);
                    }
                    String defaultMessage = getString(R.string.server_error);
                    // The server message wins when it is non-empty; otherwise the generic error
                    // string is shown.
                    String message = StringHelper.isNotEmpty(model.message) ? model.message : defaultMessage;
                    ToastHelper.showToastText(getActivity(), message);
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(moveAdapter);
                    }
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(moveAdapter);
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start here is closed by onPageEnd in onPause.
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

        // Null listeners keep late responses, whether from list loading or from a move, from
        // reaching this destroyed fragment.
        if (groupController != null) {
            groupController.setListener(null);
        }
        if(moveAdapter != null && moveAdapter.getMoveController() != null){
            moveAdapter.getMoveController().setListener(null);
        }
    }

}
