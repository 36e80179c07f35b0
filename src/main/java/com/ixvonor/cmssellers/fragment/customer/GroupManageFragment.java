/*
 * Shows the seller's customer groups in a pull-to-refresh, paged list and lets the user add a
 * group through a dialog. GroupManageController fetches the pages and reports each result to
 * listListener, which clears the adapter on page zero, appends rows and decides whether more pages
 * can be requested. Adding a group goes from addGroup to submitNewGroup to
 * GroupManageAddController, and the answer lands in addGroupListener. A successful add reloads the
 * list and posts a refresh event on EventBus. onDestroy detaches every controller listener it can
 * reach and unregisters from EventBus.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.GroupManageAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GroupManageListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.GroupManageAddController;
import com.ixvonor.cmssellers.network.controller.customer.GroupManageController;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class GroupManageFragment extends BaseFragment {

    public static GroupManageFragment newInstance(){
        GroupManageFragment groupManageFragment = new GroupManageFragment();
        return groupManageFragment;
    }

    /**
     * Package-private so the injector can assign it; it is null after reset, so the list methods
     * below assume a bound view.
     */
    SuperRecyclerView recyclerView;

    private GroupManageController groupController;
    private GroupManageAdapter groupAdapter;
    private GroupManageAddController addGroupController;
    /**
     * Written by the dialog's positive button and read by submitNewGroup, so it always holds the
     * last name that passed validation.
     */
    public String newGroupName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_manage;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per instance, with listListener as its callback, so refreshData and loadMore
        // share the same paging state.
        if (groupController == null) {
            groupController = new GroupManageController(listListener);
        }
        // Paired with the unregister in onDestroy. While registered, string events reach onEvent.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until here because refreshData touches recyclerView, which
        // setupRecyclerView prepares in onViewCreated.
        refreshData();
    }

    /**
     * The adapter is created here but only attached to the list when the first result or error
     * arrives.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupAdapter = new GroupManageAdapter(getActivity());

        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The threshold of 1 asks for the next page when the user scrolls to within one item of
        // the end.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadMore();
            }
        }, 1);

    }

    public void refreshData() {
        if (groupController != null) {
            // Shows the spinner for programmatic reloads too; listListener hides it again on both
            // success and error.
            recyclerView.getSwipeToRefresh().setRefreshing(true);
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

    //添加分组
    void addGroup() {
        // Inflated with a null parent because the dialog hosts the view through customView.
        LayoutInflater factory = getActivity().getLayoutInflater();
        final View view = factory.inflate(R.layout.dialog_add_group, null);
        final MaterialEditText groupNameEdit = (MaterialEditText) view.findViewById(R.id.et_new_group);

        // autoDismiss(false) keeps the dialog open after a positive tap, so an empty or too-long
        // name leaves it on screen for correction; the dialog closes only through an explicit
        // dismiss.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.edit_group))
                .positiveText(getString(R.string.tips_sure))
                .negativeText(getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // An empty field only shows a toast; the non-empty check below then skips
                        // the submit.
                        if (StringHelper.isEditTextEmpty(groupNameEdit)) {
                            ToastHelper.showBriefToast(getActivity(), getString(R.string.not_modify));
                        }
                        if (StringHelper.isNotEmpty(StringHelper.getEditTextString(groupNameEdit))) {
                            newGroupName = StringHelper.getEditTextString(groupNameEdit);
                            // Names of up to 9 characters are accepted. A 10-character name gets
                            // the limit toast and the dialog stays open.
                            if (newGroupName.length() > 9) {
                                ToastHelper.showBriefToast(getActivity(), getString(R.string.group_name_limite));
                            } else {
                                submitNewGroup();
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .customView(view, false)
                .autoDismiss(false)
                .backgroundColor(getResources().getColor(R.color.white))
                .show();
    }

    /**
     * Receives every page result from groupController, both for a reload and for loadNextPage.
     */
    private UiDisplayListener<GroupManageListModel> listListener = new UiDisplayListener<GroupManageListModel>() {
        @Override
        public void onDataLoaded(GroupManageListModel result) {
            handleListResult(result);
        }

        @Override
        public void onError(boolean isCanceled, RetrofitError error) {
            // Both progress indicators are stopped, because an error can answer either a refresh
            // or a load-more.
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
            // Attaching the adapter here means the list shows its (possibly empty) content even
            // when the very first load fails.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(groupAdapter);
            }
        }

        public void handleListResult(GroupManageListModel model) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            if (model != null) {
                if (model.success && model.info != null) {
                    // Page zero means a reload, so the old rows are dropped before appending;
                    // later pages only append.
                    if (groupController.getCurrentPage() == 0) {
                        groupAdapter.clearItems();
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(groupAdapter);
                        }
                    }
                    if (model.info.list.size() > 0) {
                        groupAdapter.appendItems(model.info.list);
                    }
                    // With totalPage 3, pages run 0 to 2. At page 2, 2 >= 2 sets loading-more to
                    // true, which keeps SuperRecyclerView from asking for more. At page 1 it is
                    // reset to false so scrolling can fetch again.
                    if (groupController.getCurrentPage() >= model.info.totalPage - 1) {
                        recyclerView.setLoadingMore(true);
                    } else {
                        recyclerView.setLoadingMore(false);
                    }

                } else {
                    String defaultMessage = getString(R.string.server_error);
                    // The server's own message is preferred, and the generic error text is used
                    // only when it is empty.
                    String message = StringHelper.isNotEmpty(model.message) ? model.message : defaultMessage;
                    ToastHelper.showToastText(getActivity(), message);
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(groupAdapter);
                    }
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(groupAdapter);
                }
            }
        }
    };

    /**
     * Handles the add-group response, and closes the loading dialog opened by submitNewGroup in
     * every branch.
     */
    private UiDisplayListener<DefaultBaseModel> addGroupListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel result) {
            handleAddResult(result);
        }

        @Override
        public void onError(boolean isCanceled, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }

        public void handleAddResult(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null) {
                if (model.success) {
                    ToastHelper.showBriefToast(getActivity(), "添加分组成功");
                    // Every EventBus subscriber to this string gets the event, including this
                    // fragment through onEvent.
                    EventBus.getDefault().post("refreshCustomerData");
                    refreshData();
                } else {
                    String defaultMessage = getString(R.string.server_error);
                    String message = StringHelper.isNotEmpty(model.message) ? model.message : defaultMessage;
                    ToastHelper.showToastText(getActivity(), message);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };

    /**
     * The controller is created on the first add and reused afterward. The loading dialog must be
     * shown before the request so the listener has something to dismiss.
     */
    private void submitNewGroup() {
        if (addGroupController == null) {
            addGroupController = new GroupManageAddController(addGroupListener);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        addGroupController.addGroup(newGroupName);
    }

    /**
     * Reloads only for the exact "refreshCustomerData" string; other string events are ignored.
     */
    public void onEvent(String str) {
        if (StringHelper.isNotEmpty(str) && "refreshCustomerData".equals(str)) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page session, which is closed by onPageEnd in onPause.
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
        // Listeners are nulled so that responses arriving after destroy no longer reach this
        // fragment's views. Adapter-owned delete and edit controllers are included.
        if (groupController != null) {
            groupController.setListener(null);
        }
        if (groupAdapter != null && groupAdapter.getDeleteController() != null) {
            groupAdapter.getDeleteController().setListener(null);
        }
        if (groupAdapter != null && groupAdapter.getEditController() != null) {
            groupAdapter.getEditController().setListener(null);
        }
        if (addGroupController != null) {
            addGroupController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
