/*
 * Lists a shop's activities in a paged, pull-to-refresh list and lets the user switch to a
 * selection mode to delete checked entries. refresh and loadMore drive GetActivityListController,
 * and its listener clears the adapter on page 1, appends each page, and sets the load-more state
 * and the empty view. The menu item flips isNormalMode, and onCreateOptionsMenu applies that mode
 * to the title, icon, delete bar and adapter. onDel sends the checked activity ids to
 * DelActivityController, and the delete listener removes those rows on success. A posted EventBus
 * string "refreshOrganizeSignFragment" reloads the list.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OrganizeSignAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.fragment.home.HomeGuiderFragment;
import com.ixvonor.cmssellers.model.ActivityListModel;
import com.ixvonor.cmssellers.model.DefaultV2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.activity.DelActivityController;
import com.ixvonor.cmssellers.network.controller.activity.GetActivityListController;
import com.ixvonor.cmssellers.param.ActivityListParam;
import com.ixvonor.cmssellers.param.DelActivityParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PictureLinearLayoutManager;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class OrganizeSignFragment extends RecycleRefreshBaseFragment {
    /**
     * Only the shop id is set here, once in onCreate; the current page is tracked by
     * listController through getCurrentPage and loadNextPage.
     */
    private ActivityListParam listParam = new ActivityListParam();
    private OrganizeSignAdapter adapter;
    private GetActivityListController listController;
    View delLayout;
    /**
     * true means normal browsing; false means selection mode, with the delete bar shown and the
     * adapter selecting.
     */
    private boolean isNormalMode = true;
    private DelActivityController deleteController;


    public static OrganizeSignFragment newInstance() {
        return new OrganizeSignFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and neither the mode icon nor the
        // delete bar would be set up.
        setHasOptionsMenu(true);
        // The registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        listParam.shopId = prefs.getString("userShopMid");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A positive stored unread count posts a HomeItem with id 7 and unreadCount 0. The stored
        // preference value itself is not changed here.
        if (prefs.getInt("activityUnReadCount") > 0) {
            HomeGuiderFragment.HomeItem item = new HomeGuiderFragment.HomeItem();
            item.id = 7;
            item.unreadCount = 0;
            EventBus.getDefault().post(item);
        }
        // The adapter is created now but attached to recycleView only when the first list response
        // or error arrives.
        adapter = new OrganizeSignAdapter(getActivity());
        recycleView.setLayoutManager(new PictureLinearLayoutManager(getActivity()));
        RecycleViewDividerItem item = new RecycleViewDividerItem(getActivity(), 1);
        item.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        recycleView.addItemDecoration(item);
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_sign;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating, so items already in it do not pile up with this
        // menu's items.
        menu.clear();
        inflater.inflate(R.menu.menu_organize_sign, menu);
        MenuItem item = menu.findItem(R.id.menu_id);
        if (isNormalMode) {
            getActivity().setTitle(R.string.activity_sign);
            item.setIcon(R.drawable.ic_menu_del);
            delLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
        } else {
            getActivity().setTitle(R.string.tips_del_activity_invate);
            item.setIcon(R.drawable.ic_repeal);
            delLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each tap flips between normal and selection mode; onCreateOptionsMenu applies the new
        // mode when the menu is rebuilt.
        if (id == R.id.menu_id) {
            getActivity().invalidateOptionsMenu();
            isNormalMode = !isNormalMode;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus hands every posted String to this method, and only the exact text shown reloads the
     * list from page 1.
     */
    public void onEvent(String string) {
        if ("refreshOrganizeSignFragment".equals(string)) {
            refresh();
        }
    }

    private UiDisplayListener<ActivityListModel> listListener = new UiDisplayListener<ActivityListModel>() {
        @Override
        public void onDataLoaded(ActivityListModel listModel) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            int currentPage = listController.getCurrentPage();
            // Page 1 means a fresh load, so checked state and rows are cleared before the new data
            // is added; later pages only append.
            if (currentPage == 1) {
                adapter.clearChecked();
                adapter.clearData();
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
            }
            if (listModel != null && listModel.meta != null && listModel.meta.errno == 0) {
                if (listModel.result != null && listModel.result.data != null) {
                    if (listModel.result.data.size() > 0) {
                        adapter.addData(listModel.result.data);
                    }
                    // On the last page, for example page 3 of 3, this calls setLoadingMore(true).
                    // On page 2 of 3 it calls setLoadingMore(false).
                    if (currentPage >= listModel.result.page.totalPage) {
                        recycleView.setLoadingMore(true);
                    } else {
                        recycleView.setLoadingMore(false);
                    }
                } else {
                    // Responses that are empty or failed still attach the adapter, so it is in
                    // place after the first reply of any kind.
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(adapter);
                    }
                }
            } else {
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
            }
            // The empty view is shown when the adapter reports one item or none, and hidden
            // otherwise.
            if (adapter.getItemCount() <= 1) {
                recycleView.getEmptyView().setVisibility(View.VISIBLE);
            } else {
                recycleView.getEmptyView().setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(boolean isNetWork, RetrofitError error) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
            if (adapter.getItemCount() <= 1) {
                recycleView.getEmptyView().setVisibility(View.VISIBLE);
            } else {
                recycleView.getEmptyView().setVisibility(View.GONE);
            }
            String msg = getString(R.string.network_not_available);
            // A network failure keeps the network-unavailable text; any other failure shows the
            // data-load failure text.
            if (!isNetWork) {
                msg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), msg);
        }
    };

    @Override
    public void refresh() {
        if (listController == null) {
            listController = new GetActivityListController(listListener);
        }
        // Both listener callbacks turn this refresh spinner off.
        recycleView.getSwipeToRefresh().setRefreshing(true);
        listController.loadActivityList(listParam);
    }

    @Override
    public void loadMore() {
        // This relies on refresh having created listController; onViewCreated calls refresh before
        // any load-more can be triggered.
        listController.loadNextPage();
    }

    void onDel() {
        // With nothing checked, only a toast is shown and no request is sent.
        if (adapter.getCheckedPositions().size() > 0) {
            if (deleteController == null) {
                deleteController = new DelActivityController(deleteListener);
            }
            DelActivityParam param = new DelActivityParam();
            param.shopId = prefs.getString("userShopMid");
            param.activityIds = new ArrayList<>();
            // Checked positions are strings parsed as row indexes. For example, "0" and "2" send
            // the activity ids of rows 0 and 2.
            for (String position : adapter.getCheckedPositions()) {
                param.activityIds.add(adapter.getItem(Integer.parseInt(position)).activityId);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            deleteController.deleteActivity(param);
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_choose));
        }
    }

    private UiDisplayListener<DefaultV2BaseModel> deleteListener = new UiDisplayListener<DefaultV2BaseModel>() {
        @Override
        public void onDataLoaded(DefaultV2BaseModel baseModel) {
            ProgressDialogHelper.dismissCurrent();
            if (baseModel != null && baseModel.meta != null && baseModel.meta.errno == 0) {
                // On success the rows are removed locally from the adapter's current checks rather
                // than by reloading the list.
                adapter.deleteChecked();
                ToastHelper.showToastRes(getActivity(), R.string.tips_delete_success);
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.tips_delete_fail);
            }
        }

        @Override
        public void onError(boolean isNetWork, RetrofitError error) {
            // The loading dialog from onDel is closed here, as well as on the success path.
            ProgressDialogHelper.dismissCurrent();
            if (isNetWork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops string events reaching this destroyed fragment; both controllers
        // then have their listeners cleared if they were created.
        EventBus.getDefault().unregister(this);
        if (deleteController != null) {
            deleteController.setListener(null);
        }
        if (listController != null) {
            listController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics starts here and ends in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
