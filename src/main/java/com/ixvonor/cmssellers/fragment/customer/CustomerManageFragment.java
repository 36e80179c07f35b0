/*
 * Shows the seller's customers grouped in a pinned-header expandable list, inside a sticky layout
 * with pull-to-refresh. The group list loads lazily: onViewCreated and setUserVisibleHint each set
 * a flag and call loadDataIfReady, which sends the first request only once the view exists and the
 * page is visible. Later reloads come from pull-to-refresh or from a "refreshCustomerData" string
 * event on EventBus. Responses arrive in groupListListener, which fills the adapter and installs
 * the header listener that draws the pinned group header. StickyLayout asks shouldGiveUpTouchEvent
 * on touches, and that method also toggles whether the refresh layout may scroll.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CustomerGroupListHeadAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.CustomerAGroup;
import com.ixvonor.cmssellers.model.GroupListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.CustomerGroupListController;
import com.ixvonor.cmssellers.ui.GroupManageActivity;
import com.ixvonor.cmssellers.ui.SendMessageHelperActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.MultiSwipeRefreshLayout;
import com.ixvonor.cmssellers.view.PinnedHeaderExpandableListView;
import com.ixvonor.cmssellers.view.StickyLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * 客户管理
 */
public class CustomerManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StickyLayout.OnGiveUpTouchEventListener {

    /**
     * CustomerManageFragment$$ViewInjector sets these three views and its reset nulls them, so
     * they are null outside that window; initViews and the listeners use them without null checks.
     */
    PinnedHeaderExpandableListView expandableListView;
    StickyLayout stickyLayout;
    protected MultiSwipeRefreshLayout swipeRefreshLayout;


    private CustomerGroupListHeadAdapter groupHeadAdapter;
    private CustomerGroupListController customerGroupListController;
    /**
     * Both icons are loaded once in onCreate and reused by updateHeaderView to mark the pinned
     * group as expanded or collapsed.
     */
    private Drawable groupDownIcon;
    private Drawable groupRightIcon;


    /**
     * Lazy-load state: the first request waits until both isViewCreated and isUserVisible are
     * true. isDataRequested is set at that moment and never cleared, so the lazy path fires at
     * most once per instance.
     */
    protected boolean isViewCreated = false;
    protected boolean isUserVisible = false;
    protected boolean isDataRequested = false;

    public static CustomerManageFragment newInstance() {
        CustomerManageFragment fragment = new CustomerManageFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fix_head_customer_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller reports to groupListListener, and onDestroy detaches that listener; the
        // EventBus registration made here is undone in onDestroy as well.
        customerGroupListController = new CustomerGroupListController(groupListListener);
        EventBus.getDefault().register(this);
        groupDownIcon = getActivity().getResources().getDrawable(R.drawable.ic_group_down);
        groupRightIcon = getActivity().getResources().getDrawable(R.drawable.ic_group_right);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        isViewCreated = true;
        loadDataIfReady();
    }

    /**
     * Paging containers can call this before the view exists, so visibility alone only sets a
     * flag, and loadDataIfReady also checks isViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            loadDataIfReady();
        } else {
            isUserVisible = false;
            onUserInvisible();
        }
    }

    /**
     * Hook for subclasses, called each time the page becomes hidden; it does nothing here.
     */
    protected void onUserInvisible() {
    }

    // loads the data once, when the view exists and the page is visible
    protected void loadDataIfReady() {
        // Example: the visible hint arrives first while the view is not created, so this returns.
        // onViewCreated then sets isViewCreated and the request goes out. A later visibility
        // change finds isDataRequested true and returns.
        if (!isViewCreated || !isUserVisible || isDataRequested) {
            return;
        }
        isDataRequested = true;
        requestData();
    }

    /**
     * The adapter starts empty and groups arrive later in groupListListener; this fragment is also
     * registered here as the StickyLayout's touch arbiter.
     */
    private void initViews() {
        groupHeadAdapter = new CustomerGroupListHeadAdapter(getActivity());
        expandableListView.setAdapter(groupHeadAdapter);
        expandableListView.expandGroup(0);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // setup pull to refresh
        setupRefresh();
    }

    /**
     * Shows the refresh spinner before reloading, and both listener callbacks turn it off. This
     * method is shared by the lazy first load, onRefresh and onEvent.
     */
    private void requestData() {
        if (customerGroupListController != null) {
            swipeRefreshLayout.setRefreshing(true);
            customerGroupListController.reload();
        }
    }

    private UiDisplayListener<GroupListModel> groupListListener = new UiDisplayListener<GroupListModel>() {
        @Override
        public void onDataLoaded(GroupListModel groupList) {
            // The spinner is stopped before any checks, so it clears on every response, including
            // empty and failed ones.
            swipeRefreshLayout.setRefreshing(false);
            if (groupList != null) {
                if (groupList.success && groupList.info != null && groupList.info.list != null) {
                    // An empty list leaves the adapter unchanged and installs no header listener.
                    // The header listener is set only once at least one group exists for
                    // updateHeaderView to read.
                    if (groupList.info.list.size() > 0) {
                        groupHeadAdapter.setGroups(groupList.info.list);
                        expandableListView.setOnHeaderUpdateListener(headerUpdateListener);
                    }
                } else {
                    // When success is false or info or its list is null, the server's message is
                    // shown if it has one; otherwise the generic server_error text is shown.
                    String msg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(groupList.message)) {
                        msg = groupList.message;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean canRetry, RetrofitError error) {
            // Network failures ignore canRetry and only report the generic error.
            swipeRefreshLayout.setRefreshing(false);
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    /**
     * Receives every String posted on the default EventBus; only the exact string
     * "refreshCustomerData" triggers a reload, and all other strings are ignored.
     */
    public void onEvent(String customerDetail) {
        if (StringHelper.isNotEmpty(customerDetail) && "refreshCustomerData".equals(customerDetail)) {
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Refresh-layout scrolling starts disabled; shouldGiveUpTouchEvent later enables or disables
     * it depending on the sticky header's state.
     */
    private void setupRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setCanScroll(false);
    }

    /**
     * Reached through the debounced click listener that the view injector attaches to the
     * bulk-assistant view.
     */
    void openAssistant() {
        startActivity(new Intent(getActivity(), SendMessageHelperActivity.class));
    }

    void openGroupManage() {
        startActivity(new Intent(getActivity(), GroupManageActivity.class));
    }

    /**
     * onPageStart here and onPageEnd in onPause bracket this page for MobclickAgent analytics,
     * keyed by TAG.
     */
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
    public void onDestroy() {
        super.onDestroy();
        // Detaches groupListListener from the controller, because that listener uses
        // swipeRefreshLayout, the adapter and getActivity().
        if (customerGroupListController != null) {
            customerGroupListController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drives the pinned header: createHeaderView builds the header view, and updateHeaderView
     * rebinds it to the group at groupPosition. It is installed only after the first non-empty
     * group list arrives.
     */
    private PinnedHeaderExpandableListView.OnHeaderUpdateListener headerUpdateListener = new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
        @Override
        public View createHeaderView() {
            // Layout params for header
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflating with a null parent leaves the view without layout params, so they are set
            // explicitly: full width, with height wrapping the content.
            View view = inflater.inflate(R.layout.item_customer_group_first_group, null, false);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public void updateHeaderView(View headerView, int groupPosition) {
            CustomerAGroup group = (CustomerAGroup) groupHeadAdapter.getGroup(groupPosition);
            TextView groupName = (TextView) headerView.findViewById(R.id.tv_group_name);
            TextView customerNumber = (TextView) headerView.findViewById(R.id.tv_number);

            if (expandableListView.isGroupExpanded(groupPosition)) {
                groupName.setCompoundDrawablesWithIntrinsicBounds(groupDownIcon, null, null, null);
            } else {
                groupName.setCompoundDrawablesWithIntrinsicBounds(groupRightIcon, null, null, null);
            }
            if (group != null && group.customerGroupVO != null && StringHelper.isNotEmpty(group.customerGroupVO.name)) {
                groupName.setText(group.customerGroupVO.name);
            } else {
                groupName.setText("");
            }

            // Example: a group with 5 customers shows "5", while a group with no customers or a
            // null list shows an empty count rather than "0".
            if (group != null && group.customerSimpleVOs != null && group.customerSimpleVOs.size() > 0) {
                customerNumber.setText(String.valueOf(group.customerSimpleVOs.size()));
            } else {
                customerNumber.setText("");
            }
        }
    };

    /**
     * Returning true hands the gesture to the StickyLayout, and that happens only when the list
     * sits at its very top. Example: first visible position 0 with a first-child top of 0 returns
     * true; a first-child top of -20 after a small scroll returns false, so the list keeps the
     * gesture.
     */
    @Override
    public boolean shouldGiveUpTouchEvent(MotionEvent event) {
        // Re-evaluated on every touch check: the refresh layout may scroll only while the sticky
        // header is not expanded.
        swipeRefreshLayout.setCanScroll(!stickyLayout.isHeaderExpanded());
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }
}
