/*
 * Lets the user choose from a list of commodities passed in as arguments and put them on the shelf
 * as one batch. onCreate reads the list from the "data" argument, and onViewCreated loads it into
 * the adapter, whose click callback enables or disables the submit button. submitShelve collects
 * the selected ids, and shelveCommodities sends them through a controller that is created once;
 * its listener handles the answer. If any item succeeds, a CommodityRefreshEvent is posted; failed
 * items are removed from the list and offered for retry in a dialog; if none fail, the activity is
 * finished. refresh and loadMore do no loading and only reset the indicators.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnRecyclerViewClickListener;
import com.ixvonor.cmssellers.adapter.ShelveCommodityAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.event.CommodityRefreshEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CommodityBatchShelveModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityBatchShelveController;
import com.ixvonor.cmssellers.param.CommodityIdsParam;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 货品管理界面
 */
public class ShelveCommodityManageFragment extends RecycleRefreshBaseFragment {
    /**
     * Both views are assigned by the generated injector and set back to null by its reset.
     */
    Button submitButton;
    View bottomLayout;

    private ShelveCommodityAdapter adapter;

    /**
     * Stays null when the fragment has no arguments; onViewCreated treats null like an empty list.
     */
    private ArrayList<Commodity> commodities;
    private CommodityBatchShelveController batchShelveController;

    /**
     * The list is stored under "data", the same key that onCreate reads back.
     */
    public static ShelveCommodityManageFragment newInstance(ArrayList<Commodity> data) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        ShelveCommodityManageFragment fragment = new ShelveCommodityManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_shelve_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            commodities = bundle.getParcelableArrayList("data");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button starts disabled; only the adapter's click callback can enable it, and only
        // when clickType is 1, while any other type disables it again.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.label_much_shelve);
        adapter = new ShelveCommodityAdapter(getActivity());
        adapter.setClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(int clickType) {
                submitButton.setEnabled(clickType == 1);
            }
        });
        // A list with items is loaded into the adapter, and the bottom bar gets false as its
        // visibility flag; a null or empty list leaves the adapter empty and passes true.
        if (commodities != null && commodities.size() > 0) {
            adapter.appendItems(commodities);
            ViewHelper.setViewGoneOrVisible(bottomLayout, false);
        } else {
            ViewHelper.setViewGoneOrVisible(bottomLayout, true);
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDividerItem itemDecoration = new RecycleViewDividerItem(
                getActivity(), 1);
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setAdapter(adapter);
        // Called last, so the screen opens with no spinners and the "more" footer hidden.
        setupRefresh();
    }

    @Override
    protected void setupRefresh() {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        //进来后不需要显示"更多",所以设置为true隐藏之
        recycleView.setLoadingMore(true);
    }

    @Override
    public void refresh() {
        setupRefresh();
    }

    @Override
    public void loadMore() {
        setupRefresh();
    }

    /**
     * Called by the injector's click listener. With nothing selected, it shows a hint toast and
     * sends no request; otherwise each selected commodity's id goes into the param, so three
     * selected items give a list of three ids.
     */
    void submitShelve() {
        List<Commodity> selectedCommodities = adapter.getSelectedCommodities();
        if (selectedCommodities.size() == 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.label_shelve_commodity));
            return;
        }
        CommodityIdsParam param = new CommodityIdsParam();
        ArrayList<String> list = new ArrayList<String>();
        String confirmMsg = "";
        for (Commodity selectedCommodity : selectedCommodities) {
            list.add(selectedCommodity.commodityId);
            confirmMsg += selectedCommodity.commodityName;
            confirmMsg += ",\n";
            LogUtils.d(TAG, TAG + " CommodityId=" + selectedCommodity.commodityId);
        }
        param.commodityIds = list;

        shelveCommodities(param);
    }

    private void shelveCommodities(CommodityIdsParam param) {
        // The controller is reused for retries; each call only swaps in a new id list.
        if (batchShelveController == null) {
            batchShelveController = new CommodityBatchShelveController(listener);
        }
        batchShelveController.setIdsParam(param);
    }

    private UiDisplayListener<CommodityBatchShelveModel> listener = new UiDisplayListener<CommodityBatchShelveModel>() {
        @Override
        public void onError(boolean networkError, RetrofitError error) {
            // The networkError flag decides whether the "network not available" toast or the
            // server-error toast is shown.
            if (networkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        @Override
        public void onDataLoaded(CommodityBatchShelveModel model) {
            // Any missing piece or an unsuccessful meta makes the method return with no message,
            // so the screen stays as it was.
            if (model == null || model.meta == null || !model.meta.isSuccess() ||
                    model.result == null || model.result.data == null) {
                return;
            }
            //批量上架结果数据
            boolean hasSuccess = false;
            int failCount = 0;
            ArrayList<String> failList = new ArrayList<String>();
            // Example: results A success, B failure, C failure give hasSuccess true, failList [B,
            // C] and failCount 2; B and C are removed from the adapter, the refresh event is
            // posted, and the dialog reports 2.
            if (model.result.data.commodityOffShellResultList != null
                    && model.result.data.commodityOffShellResultList.size() > 0) {
                for (CommodityBatchShelveModel.CommodityBatchShelve shelve : model.result.data.commodityOffShellResultList) {
                    if (shelve.success) {
                        hasSuccess = true;
                    } else {
                        failList.add(shelve.commodityId);
                        removeCommodity(shelve.commodityId);
                        failCount++;
                    }
                }
            }

            // Posted once per answer, no matter how many items succeeded, so listening lists
            // reload only once.
            if (hasSuccess) {
                //成功有上架了，通知货品列表刷新
                EventBus.getDefault().post(new CommodityRefreshEvent());
            }

            if (failCount != 0) {
                // 显示失败的对话框
                final CommodityIdsParam failedParam = new CommodityIdsParam();
                failedParam.commodityIds = failList;
                // The format string gets the failure count as its only argument.
                final String errorMessage = String.format(getString(R.string.dialog_shelve_commodity_fail_format), failCount);
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_shelve_commodity)
                        .content(errorMessage)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .cancelable(true)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog materialDialog) {
                                super.onPositive(materialDialog);
                                // Confirming retries only the ids that failed, through the same
                                // controller and listener.
                                materialDialog.dismiss();
                                //再次尝试上架
                                shelveCommodities(failedParam);
                            }

                            @Override
                            public void onNegative(MaterialDialog materialDialog) {
                                // Cancelling finishes the hosting activity even though some items
                                // were not shelved.
                                super.onNegative(materialDialog);
                                //取消，直接退出界面
                                getActivity().finish();
                            }
                        }).show();

            } else {
                // Also reached when the result list is null or empty, because failCount is still
                // 0.
                ToastHelper.showBriefToastRes(getActivity(), R.string.shelve_success);
                //上架成功，直接退出界面
                getActivity().finish();
            }

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A batch answer arriving after the screen is gone is dropped.
        if (batchShelveController != null) {
            batchShelveController.setListener(null);
        }
    }

    /**
     * Walks the adapter's items with a running index and removes only the first item whose id
     * matches; an id that is not in the list removes nothing.
     */
    private void removeCommodity(String commodityId) {
        int i = -1;
        for (Commodity commodity : adapter.getItems()) {
            i++;
            if (commodity.commodityId.equals(commodityId)) {
                adapter.removeItem(i);
                break;
            }
        }
    }
}
