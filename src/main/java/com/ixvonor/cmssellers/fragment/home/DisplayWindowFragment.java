/*
 * Shows the shop's display window: it requests the shop's commodity list through a controller,
 * picks the items at gallery positions 1, 2 and 3 as left, right and front, and hands them to
 * CommodityWindowView. The first load is lazy, starting only once the activity is created and the
 * page is visible. Later reloads come from pull-to-refresh and from a "windowDisplay" String event
 * on EventBus. Results return through UiDisplayListener, and both outcomes stop the refresh
 * spinner.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BasePullRefreshFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityListController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.ui.DisplayWindowListActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.CommodityWindowView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class DisplayWindowFragment extends BasePullRefreshFragment implements UiDisplayListener {

    protected boolean isViewReady = false;
    protected boolean isUserVisible = false;
    protected boolean isDataRequested = false;

    @Override
    public void onDataLoaded(Object model) {
        // The cast assumes the controller always delivers a CommodityListModel here.
        onCommodityListLoaded((CommodityListModel) model);
    }

    public static DisplayWindowFragment newInstance(){
        return new DisplayWindowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createPullContent(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_display_window, container, false);
        // The view fields are filled here, before initView uses infoTextView in onActivityCreated.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // On a first creation commodityList is still null and nothing is drawn. If the fragment
        // already holds a list, the window is redrawn at once.
        showWindowCommodities();
        isViewReady = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While the parent is hidden, the hint is ignored: neither isUserVisible nor onHidden
        // changes.
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
        } else if (getUserVisibleHint()) {
            isUserVisible = true;
            loadIfReady();
        } else {
            isUserVisible = false;
            onHidden();
        }
    }

    protected void onHidden() {
    }

    /**
     * The first load runs at most once, since isDataRequested is never cleared here. Later reloads
     * call onRefresh directly, as the "windowDisplay" event does.
     */
    protected void loadIfReady() {
        if (isViewReady && isUserVisible && !isDataRequested) {
            isDataRequested = true;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        requestCommodities();
    }

    private void initView() {
        final String sellerInfo = getString(R.string.text_buyer_set_window_info);
        // Clerks see the guider text, and everyone else sees the buyer text.
        String info = Utils.isClerkRole() ? getString(R.string.text_guider_set_window_info) : sellerInfo;
        infoTextView.setText(info);
        SpannableString spannableString = new SpannableString(infoTextView.getText());
        // Only the first character is coloured with the accent, so the chosen info string must not
        // be empty.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        infoTextView.setText(spannableString);
    }

    void openWindowManager() {
        DisplayWindowListActivity.start(getActivity());
    }

    CommodityWindowView commodityWindowView;
    TextView infoTextView;

    private CommodityListController commodityController;
    private ArrayList<Commodity> commodityList;

    private void requestCommodities() {
        // The controller is created once and reused for every refresh, with this fragment as its
        // listener.
        if (commodityController == null) {
            commodityController = new CommodityListController(this);
        }
        refreshLayout.setRefreshing(true);
        commodityController.setListParan(buildQueryParam());
    }

    private CommodityListParam buildQueryParam() {
        CommodityListParam param = new CommodityListParam();
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopId");
        param.sortBy = 7;
        return param;
    }

    public void onEvent(String notice) {
        if("windowDisplay".equals(notice)){
            onRefresh();
        }
    }

    public void onCommodityListLoaded(CommodityListModel commodityListModel) {
        refreshLayout.setRefreshing(false);
        // On a null or unsuccessful result, the server's message is shown if it is non-empty,
        // otherwise a generic server error. The current list is kept.
        if (commodityListModel == null || !commodityListModel.success) {
            final String error = getString(R.string.server_error);
            String msg = (commodityListModel != null && StringHelper.isNotEmpty(commodityListModel.message)) ? commodityListModel.message : error;
            ToastHelper.showToastText(getActivity(), msg);
            return;
        }
        // A successful result without info leaves the previous list and window unchanged.
        if (commodityListModel.info != null) {
            commodityList = commodityListModel.info.commodityList;
            showWindowCommodities();
        }
    }

    private void showWindowCommodities() {
        if (commodityList != null) {
            Commodity leftCommodity = null;
            Commodity rightCommodity = null;
            Commodity frontCommodity = null;
            // A later item with the same position overwrites an earlier one, other positions are
            // skipped, and empty slots are passed as null. For example, positions [1,3,1] give
            // left = third item, right = null, front = second item.
            for (Commodity commodity : commodityList) {
                switch (commodity.galleryPosition) {
                    case 1:
                        leftCommodity = commodity;
                        break;
                    case 2:
                        rightCommodity = commodity;
                        break;
                    case 3:
                        frontCommodity = commodity;
                        break;
                    default:
                        break;
                }
            }
            commodityWindowView.setCommodities(leftCommodity, rightCommodity, frontCommodity);
        }
    }

    @Override
    public void onError(boolean isConnectionError, RetrofitError error) {
        refreshLayout.setRefreshing(false);
        if (isConnectionError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commodityController != null) {
            // Detaches the fragment from the controller before it unregisters from the bus.
            commodityController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
